/*
 * Models a generic entity instance as a fixed set of slots: four identifying fields, ten String
 * attributes, eight int attributes, six Date attributes and an access level string. Each slot has
 * a plain getter and setter that store or return the field directly, with no validation,
 * conversion or copying, so callers decide which slot carries which meaning. Unset String and Date
 * slots read as null, while unset int slots read as 0, which cannot be told apart from a stored 0.
 */
package uy.com.st.adoc.expedientes.domain;

import java.util.Date;

/**
 * clase que modela una entidad
 */
public class Entidad {
	/**
	 * A primitive int, so it reads 0 until setBUS_ENT_INST_ID_AUTO is called; a 0 here does not
	 * show whether the value was ever loaded.
	 */
	private int BUS_ENT_INST_ID_AUTO;
	private int BUS_ENT_ID;
	private int BUS_ENT_INST_NAME_NUM;
	/**
	 * The only String among the identifying fields; it is null until set.
	 */
	private String BUS_ENT_INST_NAME_PRE;
	//atributos de tipo String
	private String ATT_VALUE_1;	
	private String ATT_VALUE_2;	
	private String ATT_VALUE_3;	
	private String ATT_VALUE_4;	
	private String ATT_VALUE_5;	
	private String ATT_VALUE_6;	
	private String ATT_VALUE_7;	
	private String ATT_VALUE_8;	
	private String ATT_VALUE_9;	
	/**
	 * String slots run from 1 to 10 with no slot 0; another attribute needs a new field plus its
	 * own getter and setter, since there is no indexed access.
	 */
	private String ATT_VALUE_10;	
	//atributos de tipo Int
	private int ATT_VALUE_NUM_1; 
	private int ATT_VALUE_NUM_2; 
	private int ATT_VALUE_NUM_3; 
	private int ATT_VALUE_NUM_4; 
	private int ATT_VALUE_NUM_5; 
	private int ATT_VALUE_NUM_6; 
	private int ATT_VALUE_NUM_7; 
	/**
	 * Int slots stop at 8, two fewer than the String slots, so a ninth numeric attribute has no
	 * place here.
	 */
	private int ATT_VALUE_NUM_8;
	//atributos de tipo Date
	private Date ATT_VALUE_DTE_1; 
	private Date ATT_VALUE_DTE_2; 
	private Date ATT_VALUE_DTE_3; 
	private Date ATT_VALUE_DTE_4; 
	private Date ATT_VALUE_DTE_5; 
	/**
	 * Date slots stop at 6, and each holds whatever Date reference its setter received.
	 */
	private Date ATT_VALUE_DTE_6; 

	/**
	 * The access level is kept as free text; nothing here limits its values.
	 */
	private String nivelAcceso;
	
	
	public String getNivelAcceso() {
		return nivelAcceso;
	}
	public void setNivelAcceso(String nivelAcceso) {
		this.nivelAcceso = nivelAcceso;
	}
	public int getBUS_ENT_INST_ID_AUTO() {
		return this.BUS_ENT_INST_ID_AUTO;
	}
	
	public void setBUS_ENT_INST_ID_AUTO(int bus_ent_inst_id_auto) {
		this.BUS_ENT_INST_ID_AUTO = bus_ent_inst_id_auto;
	}

	public int getBUS_ENT_ID() {
		return this.BUS_ENT_ID;
	}
	
	public void setBUS_ENT_ID(int bus_ent_id) {
		this.BUS_ENT_ID = bus_ent_id;
	}
	
	public int getBUS_ENT_INST_NAME_NUM() {
		return this.BUS_ENT_INST_NAME_NUM;
	}
	
	public void setBUS_ENT_INST_NAME_NUM(int bus_ent_inst_name_num) {
		this.BUS_ENT_INST_NAME_NUM = bus_ent_inst_name_num;
	}
	
	public String getBUS_ENT_INST_NAME_PRE() {
		return this.BUS_ENT_INST_NAME_PRE;
	}
	
	public void setBUS_ENT_INST_NAME_PRE(String bus_ent_inst_name_pre) {
		this.BUS_ENT_INST_NAME_PRE = bus_ent_inst_name_pre;
	}
	
	/**
	 * getter setter de string
	 */
	
	public String getATT_VALUE_1() {
		// Returns null for a slot that was never set, so callers that compare or trim the value
		// must handle null.
		return this.ATT_VALUE_1;
	}
	
	public void setATT_VALUE_1(String att_value_1) {
		this.ATT_VALUE_1 = att_value_1;
	}
	
	public String getATT_VALUE_2() {
		return this.ATT_VALUE_2;
	}
	
	public void setATT_VALUE_2(String att_value_2) {
		this.ATT_VALUE_2 = att_value_2;
	}
	
	public String getATT_VALUE_3() {
		return this.ATT_VALUE_3;
	}
	
	public void setATT_VALUE_3(String att_value_3) {
		this.ATT_VALUE_3 = att_value_3;
	}
	
	public String getATT_VALUE_4() {
		return this.ATT_VALUE_4;
	}
	
	public void setATT_VALUE_4(String att_value_4) {
		this.ATT_VALUE_4 = att_value_4;
	}
	
	public String getATT_VALUE_5() {
		return this.ATT_VALUE_5;
	}
	
	public void setATT_VALUE_5(String att_value_5) {
		this.ATT_VALUE_5 = att_value_5;
	}
	
	public String getATT_VALUE_6() {
		return this.ATT_VALUE_6;
	}
	
	public void setATT_VALUE_6(String att_value_6) {
		this.ATT_VALUE_6 = att_value_6;
	}
	
	public String getATT_VALUE_7() {
		return this.ATT_VALUE_7;
	}
	
	public void setATT_VALUE_7(String att_value_7) {
		this.ATT_VALUE_7 = att_value_7;
	}
	
	public String getATT_VALUE_8() {
		return this.ATT_VALUE_8;
	}
	
	public void setATT_VALUE_8(String att_value_8) {
		this.ATT_VALUE_8 = att_value_8;
	}
	
	public String getATT_VALUE_9() {
		return this.ATT_VALUE_9;
	}
	
	public void setATT_VALUE_9(String att_value_9) {
		this.ATT_VALUE_9 = att_value_9;
	}
	
	public String getATT_VALUE_10() {
		return this.ATT_VALUE_10;
	}
	
	public void setATT_VALUE_10(String att_value_10) {
		this.ATT_VALUE_10 = att_value_10;
	}
	
	/**
	 * getter setter de int
	 */
	
	public int getATT_VALUE_NUM_1() {
		// Returns 0 for a slot that was never set, the same as a stored 0.
		return this.ATT_VALUE_NUM_1;
	}
	
	public void setATT_VALUE_NUM_1(int att_value_num_1) {
		this.ATT_VALUE_NUM_1 = att_value_num_1;
	}
	
	public int getATT_VALUE_NUM_2() {
		return this.ATT_VALUE_NUM_2;
	}
	
	public void setATT_VALUE_NUM_2(int att_value_num_2) {
		this.ATT_VALUE_NUM_2 = att_value_num_2;
	}
	
	public int getATT_VALUE_NUM_3() {
		return this.ATT_VALUE_NUM_3;
	}
	
	public void setATT_VALUE_NUM_3(int att_value_num_3) {
		this.ATT_VALUE_NUM_3 = att_value_num_3;
	}
	
	public int getATT_VALUE_NUM_4() {
		return this.ATT_VALUE_NUM_4;
	}
	
	public void setATT_VALUE_NUM_4(int att_value_num_4) {
		this.ATT_VALUE_NUM_4 = att_value_num_4;
	}
	
	public int getATT_VALUE_NUM_5() {
		return this.ATT_VALUE_NUM_5;
	}
	
	public void setATT_VALUE_NUM_5(int att_value_num_5) {
		this.ATT_VALUE_NUM_5 = att_value_num_5;
	}
	
	public int getATT_VALUE_NUM_6() {
		return this.ATT_VALUE_NUM_6;
	}
	
	public void setATT_VALUE_NUM_6(int att_value_num_6) {
		this.ATT_VALUE_NUM_6 = att_value_num_6;
	}
	
	public int getATT_VALUE_NUM_7() {
		return this.ATT_VALUE_NUM_7;
	}
	
	public void setATT_VALUE_NUM_7(int att_value_num_7) {
		this.ATT_VALUE_NUM_7 = att_value_num_7;
	}
	
	public int getATT_VALUE_NUM_8() {
		return this.ATT_VALUE_NUM_8;
	}
	
	public void setATT_VALUE_NUM_8(int att_value_num_8) {
		this.ATT_VALUE_NUM_8 = att_value_num_8;
	}
	
	/**
	 * getter setter de Date
	 */
	public Date getATT_VALUE_DTE_1() {
		// Returns the stored Date object itself, so calling setTime on the result changes this
		// entity's value too.
		return this.ATT_VALUE_DTE_1;
	}
	
	/**
	 * Keeps the caller's Date reference rather than a copy; later changes the caller makes to that
	 * Date show through the getter.
	 */
	public void setATT_VALUE_DTE_1(Date att_value_dte_1) {
		this.ATT_VALUE_DTE_1 = att_value_dte_1;
	}
	
	public Date getATT_VALUE_DTE_2() {
		return this.ATT_VALUE_DTE_2;
	}
	
	public void setATT_VALUE_DTE_2(Date att_value_dte_2) {
		this.ATT_VALUE_DTE_2 = att_value_dte_2;
	}
	
	public Date getATT_VALUE_DTE_3() {
		return this.ATT_VALUE_DTE_3;
	}
	
	public void setATT_VALUE_DTE_3(Date att_value_dte_3) {
		this.ATT_VALUE_DTE_3 = att_value_dte_3;
	}
	
	public Date getATT_VALUE_DTE_4() {
		return this.ATT_VALUE_DTE_4;
	}
	
	public void setATT_VALUE_DTE_4(Date att_value_dte_4) {
		this.ATT_VALUE_DTE_4 = att_value_dte_4;
	}
	
	public Date getATT_VALUE_DTE_5() {
		return this.ATT_VALUE_DTE_5;
	}
	
	public void setATT_VALUE_DTE_5(Date att_value_dte_5) {
		this.ATT_VALUE_DTE_5 = att_value_dte_5;
	}
	
	public Date getATT_VALUE_DTE_6() {
		return this.ATT_VALUE_DTE_6;
	}
	
	public void setATT_VALUE_DTE_6(Date att_value_dte_6) {
		this.ATT_VALUE_DTE_6 = att_value_dte_6;
	}	
}
