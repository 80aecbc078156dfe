/*
 * Holds one row of holder-search results for a case file as a plain bean with a getter and setter
 * per field and no checks, so any field may be null. The search over vw_qry_consulta_globa_tun in
 * this package fills it from the view's columns of the same names. The result builder then reads
 * att_value_1, oficina_actual, tipo_expediente, tipo_titular and titular_desc to build table rows.
 */
package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.titulares;

import java.util.Date;

public class ExpedienteTitular {

	/**
	 * Used as the key when searching the view and when finding the matching ENT_EXP entity; rows
	 * whose entity is not found are skipped.
	 */
	private String att_value_1;
	/**
	 * The only Date field; it is set from the view's text only when that text parses as
	 * yyyy-MM-dd, so a value that fails to parse leaves it null.
	 */
	private Date bus_ent_inst_create_data;
	/**
	 * Holds the holder type as text; the result builder passes it to Integer.parseInt to look up a
	 * display name, so it must be numeric there.
	 */
	private String tipo_titular;
	private String titular_desc;
	/**
	 * Second holder type and description pair, filled from the view alongside the first pair; the
	 * filter design shows its filters only when external holder types are enabled.
	 */
	private String tipo_titular2;
	private String titular_desc2;
	private String exp_estado;
	private String tipo_expediente;
	private String att_value_2;
	private String oficina_actual;
	private String nombusu;
	private String att_value_7;
	private String att_value_dte_2;
	/**
	 * Stored as text, as is cant_dias_total, so any arithmetic on it needs parsing by the caller.
	 */
	private String cant_dias_ultimo_pase;
	private String oficina_creadora;

	private String att_value_dte_1;

	private String cant_dias_total;

	private String nro_exp_padre;

	private String dependencia_actual;
	private String area_actual;
	private String mesa_interna_actual;

	/**
	 * Stored as given; the row builder does not read this field but maps the entity's
	 * EXP_CONFIDENCIALIDAD_ENUM codes itself, 1 to "No" and 2 to "Si".
	 */
	private String confidencialidad;
	private String doc_fisica;
	private String btn_caratula;

	public String getBtn_caratula() {
		return btn_caratula;
	}

	public void setBtn_caratula(String btn_caratula) {
		this.btn_caratula = btn_caratula;
	}

	public String getAtt_value_1() {
		return att_value_1;
	}

	public void setAtt_value_1(String att_value_1) {
		this.att_value_1 = att_value_1;
	}

	public Date getBus_ent_inst_create_data() {
		return bus_ent_inst_create_data;
	}

	public void setBus_ent_inst_create_data(Date bus_ent_inst_create_data) {
		this.bus_ent_inst_create_data = bus_ent_inst_create_data;
	}

	public String getTipo_titular() {
		return tipo_titular;
	}

	public void setTipo_titular(String tipo_titular) {
		this.tipo_titular = tipo_titular;
	}

	public String getTitular_desc() {
		return titular_desc;
	}

	public void setTitular_desc(String titular_desc) {
		this.titular_desc = titular_desc;
	}

	public String getTipo_titular2() {
		return tipo_titular2;
	}

	public void setTipo_titular2(String tipo_titular2) {
		this.tipo_titular2 = tipo_titular2;
	}

	public String getTitular_desc2() {
		return titular_desc2;
	}

	public void setTitular_desc2(String titular_desc2) {
		this.titular_desc2 = titular_desc2;
	}

	public String getExp_estado() {
		return exp_estado;
	}

	public void setExp_estado(String exp_estado) {
		this.exp_estado = exp_estado;
	}

	public String getTipo_expediente() {
		return tipo_expediente;
	}

	public void setTipo_expediente(String tipo_expediente) {
		this.tipo_expediente = tipo_expediente;
	}

	public String getAtt_value_2() {
		return att_value_2;
	}

	public void setAtt_value_2(String att_value_2) {
		this.att_value_2 = att_value_2;
	}

	public String getOficina_actual() {
		return oficina_actual;
	}

	public void setOficina_actual(String oficina_actual) {
		this.oficina_actual = oficina_actual;
	}

	public String getNombusu() {
		return nombusu;
	}

	public void setNombusu(String nombusu) {
		this.nombusu = nombusu;
	}

	public String getAtt_value_7() {
		return att_value_7;
	}

	public void setAtt_value_7(String att_value_7) {
		this.att_value_7 = att_value_7;
	}

	public String getAtt_value_dte_2() {
		return att_value_dte_2;
	}

	public void setAtt_value_dte_2(String att_value_dte_2) {
		this.att_value_dte_2 = att_value_dte_2;
	}

	public String getCant_dias_ultimo_pase() {
		return cant_dias_ultimo_pase;
	}

	public void setCant_dias_ultimo_pase(String cant_dias_ultimo_pase) {
		this.cant_dias_ultimo_pase = cant_dias_ultimo_pase;
	}

	public String getOficina_creadora() {
		return oficina_creadora;
	}

	public void setOficina_creadora(String oficina_creadora) {
		this.oficina_creadora = oficina_creadora;
	}

	public String getAtt_value_dte_1() {
		return att_value_dte_1;
	}

	public void setAtt_value_dte_1(String att_value_dte_1) {
		this.att_value_dte_1 = att_value_dte_1;
	}

	public String getCant_dias_total() {
		return cant_dias_total;
	}

	public void setCant_dias_total(String cant_dias_total) {
		this.cant_dias_total = cant_dias_total;
	}

	public String getNro_exp_padre() {
		return nro_exp_padre;
	}

	public void setNro_exp_padre(String nro_exp_padre) {
		this.nro_exp_padre = nro_exp_padre;
	}

	public String getDependencia_actual() {
		return dependencia_actual;
	}

	public void setDependencia_actual(String dependencia_actual) {
		this.dependencia_actual = dependencia_actual;
	}

	public String getArea_actual() {
		return area_actual;
	}

	public void setArea_actual(String area_actual) {
		this.area_actual = area_actual;
	}

	public String getMesa_interna_actual() {
		return mesa_interna_actual;
	}

	public void setMesa_interna_actual(String mesa_interna_actual) {
		this.mesa_interna_actual = mesa_interna_actual;
	}

	public String getConfidencialidad() {
		return confidencialidad;
	}

	public void setConfidencialidad(String confidencialidad) {
		this.confidencialidad = confidencialidad;
	}

	public String getDoc_fisica() {
		return doc_fisica;
	}

	public void setDoc_fisica(String doc_fisica) {
		this.doc_fisica = doc_fisica;
	}

}
