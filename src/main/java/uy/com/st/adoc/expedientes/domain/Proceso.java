/*
 * Groups five identifiers of a process instance: three int ids, a text prefix and a number. Values
 * default to 0 or null and change only through the setters.
 */
package uy.com.st.adoc.expedientes.domain;

public class Proceso {

    private int procesoId;
    private int procesoVerId;
    private int procesoInstanciaId;
    /**
     * The prefix and procesoInstanciaNomNum are stored apart. Nothing here joins them into a
     * single name.
     */
    private String procesoInstanciaNomPre;
    private int procesoInstanciaNomNum;
   
    /**
     * The no-argument constructor sets nothing, so every int starts at 0. OficioRecibido relies on
     * this constructor to create its embedded instance.
     */
    public Proceso(){}
    
    public void setProcesoId(int procesoId){
        this.procesoId = procesoId;
    }
    
    public int getProcesoId(){
        return procesoId;
    }

    public void setProcesoVerId(int procesoVerId){
        this.procesoVerId = procesoVerId;
    }
    
    public int getProcesoVerId(){
        return procesoVerId;
    }

    public void setProcesoInstanciaId(int procesoInstanciaId){
        this.procesoInstanciaId = procesoInstanciaId;
    }
    
    public int getProcesoInstanciaId(){
        return procesoInstanciaId;
    }

    public void setProcesoInstanciaNomPre(String procesoInstanciaNomPre){
        this.procesoInstanciaNomPre = procesoInstanciaNomPre;
    }
    
    public String getProcesoInstanciaNomPre(){
        return procesoInstanciaNomPre;
    }

    public void setProcesoInstanciaNomNum(int procesoInstanciaNomNum){
        this.procesoInstanciaNomNum = procesoInstanciaNomNum;
    }
    
    public int getProcesoInstanciaNomNum(){
        return procesoInstanciaNomNum;
    }

}
