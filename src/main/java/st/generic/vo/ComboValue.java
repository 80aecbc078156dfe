/*
 * Holds an id with its display text for a combo. Full equality needs both the id and the text to
 * match, while equalsValue and compareTo look only at the text. Sorting a list of these therefore
 * orders it by display text.
 */
package st.generic.vo;

/**
 * Par identificador/texto de un valor de combo
 */
public class ComboValue implements Comparable<ComboValue>{
	Object id;
	String textValue;
		
	public ComboValue(Object id, String text){
		this.id=id;
		this.textValue=text;
	}
	public Object getId() {
		return this.id;
	}
	public void setId(Object id) {
		this.id = id;
	}
	public String getTextValue() {
		return this.textValue;
	}
	public void setTextValue(String textValue) {
		this.textValue = textValue;
	}
		
	public boolean equals(Object cmb2){
		if(cmb2 instanceof ComboValue){
			// getId() and getTextValue() of this instance must be non-null, or the equals calls
			// throw NullPointerException.
			if( (this.getId().equals(((ComboValue) cmb2).getId())) 
					&& this.getTextValue().equals(((ComboValue) cmb2).getTextValue())){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	public boolean equalsValue(ComboValue cmb2){
		if((this.getTextValue().equals(cmb2.getTextValue()))){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Ordering uses only the text, so (1,"A") and (2,"A") compare as 0 although equals returns
	 * false for them.
	 */
	public int compareTo(ComboValue o){
		return this.textValue.compareTo(o.textValue);
	}
	
}
