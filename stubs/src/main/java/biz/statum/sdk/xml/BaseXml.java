/*
 * Stand-in for the host program's SDK (biz.statum.sdk.xml): the XML a home-page panel may return
 * from generateXml(); the project's panel returns none.
 */
package biz.statum.sdk.xml;

public class BaseXml {
}
