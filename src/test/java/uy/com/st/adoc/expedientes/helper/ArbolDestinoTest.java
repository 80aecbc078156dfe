/*
 * Tests the Helper methods that turn a flat list of Nodo into destination trees written as HTML.
 * chart gives a small org chart and shape reduces the HTML to ids and brackets. The tests compare
 * which nodes each builder nests, which offices getOficinasHijas returns, and how escribirNodo
 * escapes and marks a single node.
 */
package uy.com.st.adoc.expedientes.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import uy.com.st.adoc.expedientes.domain.Nodo;

/** The destination trees a pass offers: which part of the org chart each builder expands, and how a node is written. */
public class ArbolDestinoTest {

    private static Nodo nodo(int id, int father, String tipo, String desc) {
        Nodo n = new Nodo();
        n.setPoolId(id);
        n.setPoolIdFather(father);
        n.setPoolTipo(tipo);
        n.setPoolName("P" + id);
        n.setPoolDesc(desc);
        return n;
    }

    /** Organism 1 > dependency 10 (offices 100, 101) and distribution node 20 (office 200), ordered by father as the DAO gives them. */
    private static ArrayList<Nodo> chart() {
        ArrayList<Nodo> m = new ArrayList<Nodo>();
        m.add(nodo(1, -1, "C", "Organismo"));
        m.add(nodo(10, 1, "C", "Dependencia"));
        m.add(nodo(20, 1, "PN", "Nodo"));
        m.add(nodo(100, 10, "F", "Mesa 'A' & <B>"));
        m.add(nodo(101, 10, "N", "Nodo N"));
        m.add(nodo(200, 20, "F", "Oficina P"));
        return m;
    }

    /** The ids of the tree's items, with each nested list in brackets. */
    private static String shape(String html) {
        StringBuilder sb = new StringBuilder();
        // Only lowercase li tags with a quoted numeric id and uppercase UL tags count; for
        // "<UL><li class='x' id='100'></UL>" the result is "( 100 )".
        Matcher m = Pattern.compile("<li [^>]*id='(\\d+)'|<UL>|</UL>").matcher(html);
        while (m.find()) {
            sb.append(m.group(1) != null ? m.group(1) + " " : m.group().equals("<UL>") ? "( " : ") ");
        }
        return sb.toString().trim();
    }

    @Test
    public void eachBuilderExpandsItsOwnPartOfTheChart() {
        Helper h = new Helper();
        // From root -1 every node is nested and each office gets an empty list. armarArbolAreas
        // lists only dependency 10 with its offices and no lists under them. The distribution
        // builder expands node 20 and leaves 10 empty.
        assertEquals("1 ( 10 ( 100 ( ) 101 ( ) ) 20 ( ) )", shape(h.armarArbol(chart(), -1)));
        assertEquals("10 ( 100 101 )", shape(h.armarArbolAreas(chart(), true, 10, 10)));
        assertEquals("10 ( ) 20 ( 200 ( ) )", shape(h.armarArbolNodoDistribucion(chart(), 1)));
    }

    @Test
    public void officesUnderTheOriginIncludeItAndItsSubtree() {
        StringBuilder ids = new StringBuilder();
        // The origin 10 comes first, then its offices 100 and 101.
        for (Nodo n : new Helper().getOficinasHijas(chart(), true, 10, 10)) {
            ids.append(n.getPoolId()).append(' ');
        }
        assertEquals("10 100 101", ids.toString().trim());
    }

    @Test
    public void nodesAreEscapedAndOnlySelectableOnesHaveARadio() {
        Helper h = new Helper();
        // Chart index 3 is office 100, whose description holds quotes, an ampersand and angle
        // brackets.
        String office = h.escribirNodo(chart().get(3));
        assertTrue(office, office.contains("de='Mesa &#39;A&#39; &amp; &lt;B&gt;' tp='F' id='100' ac='0'"));
        assertTrue(office, office.contains("type='radio' onclick='desChequearTodos(this, true)'"));
        String node = h.escribirNodo(chart().get(4));
        assertTrue(node, node.contains("tp='N' id='101' ac='1'") && node.contains("desChequearTodos(this, false)"));
        // Node 20 is of type PN and gets no radio button.
        assertFalse(h.escribirNodo(chart().get(2)).contains("radio"));
    }
}
