package st.generic.vo;

/**
 * Identificador de una instancia de proceso: prefijo, numero, postfijo y nombre del proceso
 */
public class ProInstanceVo {
	private String pre;
	private String pos;
	private String proName;
	private int num;

	public ProInstanceVo(String pre, String pos, String proName, int num){
		this.pre=pre;
		this.pos=pos;
		this.proName=proName;
		this.num=num;
	}
}
