package st.generic.vo;

/**
 * Identificador de una instancia de entidad: prefijo, numero, postfijo y nombre de la entidad
 */
public class EntInstanceVo {
	private String pre;
	private String pos;
	private String name;
	private Integer num;

	public EntInstanceVo(String pre, String pos, String name, Integer num){
		this.pre=pre;
		this.pos=pos;
		this.name=name;
		this.num=num;
	}
	public String getPre() {
		return this.pre;
	}
	public String getPos() {
		return this.pos;
	}
	public String getName() {
		return this.name;
	}
	public Integer getNum() {
		return this.num;
	}
}
