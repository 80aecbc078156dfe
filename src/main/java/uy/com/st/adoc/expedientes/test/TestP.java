/*
 * Validates identifier strings and email addresses through static checks. chkCI strips dots,
 * dashes and slashes, requires an all-digit value of at least seven digits, and checks its last
 * digit against a weighted check digit computed by validoDigito7 for seven digits or validoDigito
 * for longer input. chkEmail requires an @ followed by at least one character and no spaces, then
 * limits every character to the set accepted by chkString. main only assigns a local and has no
 * effect.
 */
package uy.com.st.adoc.expedientes.test;

import java.util.Vector;

import uy.com.st.adoc.log.LogDocumentum;

public class TestP
{
    public static void main(String[] args)
    {
        try
        {
            String s="123456789";
        } catch (Exception e)
        {            
            LogDocumentum.error(e.getMessage(), e);
        }
    }
    
    /**
     * Returns false for non-numeric or short input; other exceptions, including a null strCI, are
     * rethrown as a plain Exception prefixed with chkCI.
     */
    public static boolean chkCI(String strCI) throws Exception{
    	String strValue="";
    	String chkDgt="";
    	double chkDgt2=0;
    	boolean retorno=false;
    	
    	try{
    		strValue = strCI.replaceAll("\\.", ""); // quita los puntos
			strValue = strValue.replaceAll("-", ""); 
    	    strValue = strValue.replaceAll("/", "");
    	    // isNumeric relies on Long.parseLong, so an empty string or a value beyond the long
    	    // range is rejected here.
    	    if (!isNumeric(strValue)){
    	    	return false;
    	    }
    	    
    	    if (strValue.length() < 7){
    	    	return false;
    	    }else{
    	    	// Seven digits take a separate arithmetic formula; eight or more go to
    	    	// validoDigito.
    	    	if (strValue.length() == 7){
    	    		return validoDigito7(strValue);    	    		
    	    	}else{
    	    		retorno = validoDigito(strValue);
             	    return retorno;	
    	    	}    	    	
    	    }
    	}catch(Exception e){
    		throw new Exception("chkCI: "+e+" + "+e);
    	}   	
    }
    
    /**
     * Accepts whatever Long.parseLong accepts, including an optional leading sign; null or empty
     * input gives false.
     */
    public static boolean isNumeric(String strValor){
    	boolean retorno=true;
    	try{
    		Long.parseLong(strValor);
    		retorno=true;
    	}catch (NumberFormatException ex) {
    		retorno= false;
         }	
    	return retorno;
    }
    
    /**
     * Expects eight digits: the first seven are weighted 2, 9, 8, 7, 6, 3, 4 from the left and
     * summed modulo 10, and the last digit must equal 10 minus that sum, or 0 when the sum is 0.
     * For 12345672 the running sum ends at 8, so the check digit must be 2, and it is.
     */
    private static boolean validoDigito(String ci) throws Exception{
		boolean retorno = true;
		double chkDgt2=0;
		Vector numberCI = new Vector(8);
		int multiplicadores[]= {2,9,8,7,6,3,4};
        String chkDgt = ci.substring(ci.length()-1, ci.length()); 
        int index=0;
        try{
				// Collects the digits before the check digit in reverse order, so the loop below,
				// walking the vector from its end, sees them left to right.
				for(int i=1;i<ci.length();i++){
					Integer digCI = new Integer(ci.substring(ci.length()-(i+1), ci.length()-i));
					numberCI.add(digCI);
				}
			
				for(int j=numberCI.size(); j>0; j--){
					Integer oneDig = (Integer) numberCI.get(j-1);
					chkDgt2 = (chkDgt2 + (oneDig.longValue() * multiplicadores[index])) % 10;
					index++;
				}
			
				if (chkDgt2 != 0){ 
					chkDgt2 = 10 - chkDgt2;	
				}	
			
				// chkDgt2 is a double whose text ends in ".0", so ".0" is appended to the check
				// digit before comparing the two as strings, for example "2.0".
				if (!((chkDgt+".0").equals((chkDgt2+"")))){
					retorno = false;	
				}
				return retorno;
		}
        catch(Exception e)
        {
        	throw new Exception("validoDigito: "+e+" + "+e);
        }
	}
    
    /**
     * Applies the same rule to seven digits arithmetically: the six digits before the check digit
     * are weighted 9, 8, 7, 6, 3, 4 from the left, as if the number had a leading zero, and the
     * ten-millions term is always zero here. For 123456 the sum is 109, giving 1, so 1234561
     * passes and 1234567 fails.
     */
    private static boolean validoDigito7(String strValue){
		boolean retorno=true;
		double chkDgt2=0;
		   
    	String chkDgt = strValue.substring(strValue.length()-1, strValue.length());
		int value = Integer.parseInt(strValue);
		
		chkDgt2 = Math.floor((value % 100) / 10)*4;
		chkDgt2 += Math.floor((value % 1000) / 100)*3;
		chkDgt2 += Math.floor((value % 10000) / 1000)*6;
		chkDgt2 += Math.floor((value % 100000) / 10000)*7;
		
		chkDgt2 += Math.floor((value % 1000000) / 100000)*8;
		chkDgt2 += Math.floor((value % 10000000) / 1000000)*9;
		chkDgt2 += Math.floor((value % 100000000) / 10000000)*2;
		
		chkDgt2 = chkDgt2 % 10;
		
    	if (chkDgt2 != 0){
    		chkDgt2 = 10 - chkDgt2;
    	}
    	
    	if (!((chkDgt+".0").equals((chkDgt2+"")))){
    		retorno = false;
    	}
    	return retorno;
    }
    
    /**
     * The last @ sets salida to the index after it; a missing @, or one in the last position,
     * leaves salida at the length and returns false. So "a@b" goes on to chkString while "ab@"
     * fails, and a space anywhere returns false.
     */
    public static boolean chkEmail(String strValor) throws Exception{
    	try{
	    	int salida = strValor.length();
	    	for (int i=0; i<strValor.length(); i++){
	    		String caracter = (strValor.substring(i,i+1));
	    		if (caracter.equals("@")){
	    			salida = i+1; 
	    		}
	    		if (caracter.equals(" ")){
	    			return false;
	    		}
	    	}
	    	if (salida < strValor.length()){
	    		return chkString(strValor);
	    	}else{
	    		return false;
	    	}
    	}catch(Exception e){
    		throw new Exception("FunctionsSerAuto.chkEmail: "+e+" + "+e);
    	}
    }
    
    /**
     * Returns true only when each character is an ASCII letter, a digit or one of the listed
     * punctuation marks; an empty string returns true.
     */
    public static boolean chkString(String texto) throws Exception{
    	try{
	    	for (int z=0; z<texto.length(); z++){
	    		String caracter = (texto.substring(z,z+1));
	    		if (!(caracter.equals("0")||caracter.equals("1")||caracter.equals("2")
	    			||caracter.equals("3")||caracter.equals("4")||caracter.equals("5")
	    			||caracter.equals("6")||caracter.equals("7")||caracter.equals("8")
	    			||caracter.equals("9")||caracter.equals("\"")||caracter.equals("(")
	    			||caracter.equals(")")||caracter.equals("+")||caracter.equals(",")
	    			||caracter.equals("-")||caracter.equals(".")||caracter.equals(":")
	    			||caracter.equals("?")||caracter.equals(" ")||caracter.equals("#")
	    			||caracter.equals("$")||caracter.equals("%")||caracter.equals("&")
	    			||caracter.equals("=")||caracter.equals("*")||caracter.equals("@")
	    			||caracter.equals("!")||caracter.equals("}")||caracter.equals("{")
	    			||caracter.equals("[")||caracter.equals("]")||caracter.equals("_")
	    			||caracter.equals("a")||caracter.equals("b")||caracter.equals("c")
	    			||caracter.equals("d")||caracter.equals("e")||caracter.equals("f")
	    			||caracter.equals("g")||caracter.equals("h")||caracter.equals("i")
	    			||caracter.equals("j")||caracter.equals("k")||caracter.equals("l")
	    			||caracter.equals("m")||caracter.equals("n")||caracter.equals("o")
	    			||caracter.equals("p")||caracter.equals("q")||caracter.equals("r")
	    			||caracter.equals("s")||caracter.equals("t")||caracter.equals("u")
	    			||caracter.equals("v")||caracter.equals("w")||caracter.equals("x")

	    			||caracter.equals("y")||caracter.equals("z")||caracter.equals("A")
	    			||caracter.equals("B")||caracter.equals("C")||caracter.equals("D")
	    			||caracter.equals("E")||caracter.equals("F")||caracter.equals("G")
	    			||caracter.equals("H")||caracter.equals("I")||caracter.equals("J")
	    			||caracter.equals("K")||caracter.equals("L")||caracter.equals("M")
	    			||caracter.equals("N")||caracter.equals("O")||caracter.equals("P")
	    			||caracter.equals("Q")||caracter.equals("R")||caracter.equals("S")
	    			||caracter.equals("T")||caracter.equals("U")||caracter.equals("V")
	    			||caracter.equals("W")||caracter.equals("X")||caracter.equals("Y")
	    			||caracter.equals("Z")))
	    		{
	    			return false;
	    		}
	    	}
	    	return true;
	    }catch(Exception e){
	    	throw new Exception("FunctionsSerAuto.chkString: "+e+" + "+e);  
	    }
    }
}
