/*
 * Runs a small check that prints, through the debug log, how cambiarFlag rewrites three flag
 * strings.
 */
package uy.com.st.adoc.gst_usr_grp_prf;

import uy.com.st.adoc.log.LogDocumentum;

public class Test {

	//Pone en 1 el quinto flag, completando con ceros si faltan flags
	private static String cambiarFlag(String usr_flags) {

		StringBuffer buf_usr_flags = new StringBuffer(usr_flags);
		// Pads to four characters so that index 4 exists or can be appended; for example, "10"
		// becomes "1000" and then "10001".
		while(buf_usr_flags.length() < 4){
			buf_usr_flags.append("0");
		}
		if(buf_usr_flags.length() == 4){
			buf_usr_flags.append("1");
		}else{
			String pre = buf_usr_flags.substring(0,4);
			String pos = buf_usr_flags.substring(5);
			buf_usr_flags.setLength(0);
			buf_usr_flags.append(pre+"1"+pos);
		}

		return buf_usr_flags.toString();
	}


	public static void main(String[] args) {
		LogDocumentum.debug("00000 -> " + cambiarFlag("00000"));
		LogDocumentum.debug("0000000000 -> " + cambiarFlag("0000000000"));
		LogDocumentum.debug("10 -> " + cambiarFlag("10"));
	}

}
