/*
 * Business class that runs the conversion probe with itself as context and writes 1 for success or
 * 3 for failure into its estado parameter.
 */
package uy.com.st.ConverterPDF;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class TestDisponibilidadWsPdfParaWidgets extends ApiaAbstractClass{	
	
	int funciona=3;
		
	@Override
	protected void executeClass() throws BusClassException {
	
		TestDisponibilidadWsPdf testPDF = new TestDisponibilidadWsPdf();
		boolean funcionando = testPDF.test(this);		

		if (funcionando)
		{
			funciona = 1;
		}
		else
		{
			funciona = 3;
		}
		
		this.getParameter("estado").setValue(new Double(funciona));
	}

}
