/*
 * Holds data about a received item along with a Proceso created in the constructor. The text
 * fields and the date have setters. The Proceso is reached only through its getter.
 */
package uy.com.st.adoc.expedientes.domain;

import java.util.Date;

public class OficioRecibido {
    
    /**
     * There is no setter, so the instance made in the constructor stays for the object's whole
     * life. Callers fill it in through the returned reference.
     */
    private Proceso proceso;
    
    private String asunto;
    private String idDgi;
    private String juzgado;
    private String numero;
    /**
     * The getter and setter pass the same Date reference. A caller who mutates that Date therefore
     * changes this object's value too.
     */
    private Date fecha;
    
    public OficioRecibido(){
        proceso = new Proceso();
    }
    
    public Proceso getProceso(){
        return proceso;
    }
    
    //Asunto
    public void setAsunto(String asunto){
        this.asunto = asunto;
    }
    
    public String getAsunto(){
        return asunto;
    }
    
    
  //IdDgi
    public void setIdDgi(String idDgi){
        this.idDgi = idDgi;
    }
    
    public String getIdDgi(){
        return idDgi;
    }
    
  //Juzgado
    public void setJuzgado(String juzgado){
        this.juzgado = juzgado;
    }
    
    public String getJuzgado(){
        return juzgado;
    }
    
  //Numero
    public void setNumero(String numero){
        this.numero = numero;
    }
    
    public String getNumero(){
        return numero;
    }
    
  //Fecha
    public void setFecha(Date fecha){
        this.fecha = fecha;
    }
    
    public Date getFecha(){
        return fecha;
    }

}
