/*
 * Stand-in for the host program's AJAX layer (biz.statum.apia.xml.ajax): a call back to a named
 * JavaScript function with properties, sent to the page as an XML element.
 */
package biz.statum.apia.xml.ajax;

import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxFunction {

    private final String name;
    private final Map<String, String> properties = new LinkedHashMap<String, String>();

    public AjaxFunction(String name) {
        this.name = name;
    }

    public void addProperty(String property, String value) {
        properties.put(property, value);
    }

    /** The element the page's script reads: the function name and each property as an attribute. */
    @Override
    public String toString() {
        StringBuilder xml = new StringBuilder("<function name=\"").append(escape(name)).append('"');
        for (Map.Entry<String, String> property : properties.entrySet()) {
            xml.append(' ').append(property.getKey()).append("=\"").append(escape(property.getValue())).append('"');
        }
        return xml.append("/>").toString();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
