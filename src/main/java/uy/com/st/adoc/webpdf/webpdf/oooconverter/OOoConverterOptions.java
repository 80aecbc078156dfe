package uy.com.st.adoc.webpdf.webpdf.oooconverter;

/**
 * Opciones de conversion del servicio (tipo ooConverterOptions): la extension del archivo origen.
 */
public class OOoConverterOptions implements java.io.Serializable {
    private String sourceExtension;

    public String getSourceExtension() {
        return sourceExtension;
    }

    public void setSourceExtension(String sourceExtension) {
        this.sourceExtension = sourceExtension;
    }
}
