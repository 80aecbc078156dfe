package st.generic.vo;

/**
 * Nombre y titulo de una definicion (entidad, proceso, tarea, grupo, formulario)
 */
public class EntDefVo {
	private String name;
	private String title;

	public EntDefVo(String name, String title){
		this.name=name;
		this.title=title;
	}
	public String getName() {
		return this.name;
	}
	public String getTitle() {
		return this.title;
	}
}
