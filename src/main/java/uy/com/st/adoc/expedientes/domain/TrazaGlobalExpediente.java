/*
 * Carries thirteen text values describing a record's current state. Because no constructor is
 * declared, Java's default one leaves every field null until its setter is called. Accessors take
 * the underscore names as they stand and appear in a different order from the fields, so look each
 * one up by name.
 */
package uy.com.st.adoc.expedientes.domain;

public class TrazaGlobalExpediente {

    private String oficina_actual;
    private String oficina_creadora;
    private String tipo_expediente;
    /**
     * This is plain text. Null or empty values are stored as given and are not checked against any
     * other record.
     */
    private String nro_exp_padre;
    private String exp_estado;
    /**
     * dependencia_actual, area_actual and oficina_actual are three separate values. This class
     * keeps no rule linking them.
     */
    private String dependencia_actual;
    private String area_actual;
    /**
     * nombusu is stored and returned unchanged, like every field here.
     */
    private String nombusu;
    private String formadoc;
    /**
     * The three fields ending in export are plain strings as well. Nothing in this class derives
     * them from other fields.
     */
    private String docfisicaexport;
    private String clasifexport;
    private String accesrestrexport;
    /**
     * This is set independently of exp_estado. Changing one never updates the other.
     */
    private String exp_proximo_paso;
    
    public String getNro_exp_padre() {
        return nro_exp_padre;
    }
    public void setNro_exp_padre(String nro_exp_padre) {
        this.nro_exp_padre = nro_exp_padre;
    }
    public String getNombusu() {
        return nombusu;
    }
    public void setNombusu(String nombusu) {
        this.nombusu = nombusu;
    }
    public String getDocfisicaexport() {
        return docfisicaexport;
    }
    public void setDocfisicaexport(String docfisicaexport) {
        this.docfisicaexport = docfisicaexport;
    }
    public String getAccesrestrexport() {
        return accesrestrexport;
    }
    public void setAccesrestrexport(String accesrestrexport) {
        this.accesrestrexport = accesrestrexport;
    }
    public String getExp_proximo_paso() {
        return exp_proximo_paso;
    }
    public void setExp_proximo_paso(String exp_proximo_paso) {
        this.exp_proximo_paso = exp_proximo_paso;
    }
    public String getFormadoc() {
        return formadoc;
    }
    public void setFormadoc(String formadoc) {
        this.formadoc = formadoc;
    }
    public String getExp_estado() {
        return exp_estado;
    }
    public void setExp_estado(String exp_estado) {
        this.exp_estado = exp_estado;
    }
    public String getClasifexport() {
        return clasifexport;
    }
    public void setClasifexport(String clasifexport) {
        this.clasifexport = clasifexport;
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
    public String getTipo_expediente() {
        return tipo_expediente;
    }
    public void setTipo_expediente(String tipo_expediente) {
        this.tipo_expediente = tipo_expediente;
    }
    public String getOficina_actual() {
        return oficina_actual;
    }
    public void setOficina_actual(String oficina_actual) {
        this.oficina_actual = oficina_actual;
    }
    public String getOficina_creadora() {
        return oficina_creadora;
    }
    public void setOficina_creadora(String oficina_creadora) {
        this.oficina_creadora = oficina_creadora;
    }
    
}
