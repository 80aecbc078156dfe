/*
 * Builds the XML text of a SOAP request from an operation name, a namespace and two lists of
 * parameters. Every element it writes uses the art: prefix, and each element declares that prefix
 * for the namespace again. The header and body methods skip parameters whose value is null, except
 * that MTOM body parameters are always written. getSOAPBodyParamsString gives each MTOM parameter
 * a file index, and getSOAPMTOMFilePart later reads that index for its Content-ID. The body string
 * must therefore be built before the MTOM part.
 */
package uy.com.st.documentum.pge.commonservice;

import java.util.List;

/**
 * 
 * Clase PGEServiceOperationParams que representa la estructura minima para
 * construir un mensaje WS
 * 
 */
public class PGEServiceOperationParams {

	private String operation;

	private String nameSpace;

	/**
	 * Both lists must be set before any of the string builders run, because looping over a null
	 * list throws NullPointerException.
	 */
	private List<PGESOAPParams> soapHeaderParams;

	private List<PGESOAPParams> soapBodyParams;

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}

	public List<PGESOAPParams> getSOAPHeaderParams() {
		return soapHeaderParams;
	}

	public void setSOAPHeaderParams(List<PGESOAPParams> soapHeaderParams) {
		this.soapHeaderParams = soapHeaderParams;
	}

	public List<PGESOAPParams> getSOAPBodyParams() {
		return soapBodyParams;
	}

	public void setSOAPBodyParams(List<PGESOAPParams> soapBodyParams) {
		this.soapBodyParams = soapBodyParams;
	}

	protected String getSOAPHeaderParamsString() {
		StringBuilder headerParams = new StringBuilder();

		// Values are appended as they are, with no XML escaping, so a value may carry nested
		// markup.
		for (PGESOAPParams param : getSOAPHeaderParams()) {
			if (param.getValor() != null) {
				headerParams.append(new StringBuilder("<art:").append(
						param.getTagName()).append("  xmlns:art='").append(
						getNameSpace()).append("'>").toString());

				headerParams.append(param.getValor());
				headerParams.append(new StringBuilder("</art:").append(
						param.getTagName()).append(">").toString());
			}
		}
		return headerParams.toString();
	}

	protected String getSOAPBodyParamsString() {
		// The counter starts at 1 and only moves on MTOM parameters. For the body list [A mtom, B
		// plain, C mtom], A gets cid:fiee1 and C gets cid:fiee2.
		int mtomIndex = 1;
		StringBuilder bodyParams = new StringBuilder();

		for (PGESOAPParams param : getSOAPBodyParams()) {
			if ((param.getValor() != null) && !param.isMTOM()) {

				bodyParams.append(new StringBuilder("<art:").append(
						param.getTagName()).append("  xmlns:art='").append(
						getNameSpace()).append("'>").toString());

				bodyParams.append(param.getValor());
				bodyParams.append(new StringBuilder("</art:").append(
						param.getTagName()).append(">").toString());

			} else if (param.isMTOM()) {
				bodyParams.append(new StringBuilder("<art:").append(
						param.getTagName()).append("  xmlns:art='").append(
						getNameSpace()).append("'>").toString());

				// The element body is just a reference to the attachment part with the matching
				// Content-ID. The real bytes are written later by getSOAPMTOMFilePart.
				bodyParams
						.append(new StringBuilder(
								"<xop:Include href=\"cid:fiee")
								.append(mtomIndex)
								.append("\" xmlns:xop=\"http://www.w3.org/2004/08/xop/include\"/>")
								.toString());

				bodyParams.append(new StringBuilder("</art:").append(
						param.getTagName()).append(">").toString());

				// This index is kept on the parameter itself. If the body string has not been
				// built, getSOAPMTOMFilePart writes whatever index the parameter already held.
				param.setFileIndex(mtomIndex);
				++mtomIndex;
			}
		}
		return bodyParams.toString();
	}

	/**
	 * Paired with getSOAPOperationCloseString. Both read the operation name, so changing it
	 * between the two calls gives tags that do not match.
	 */
	protected String getSOAPOperationOpenString() {
		return new StringBuilder("<art:").append(getOperation())
				.append(" xmlns:art='").append(getNameSpace()).append("'>")
				.toString();
	}

	protected String getSOAPOperationCloseString() {
		return new StringBuilder("</art:").append(getOperation())
				.append(">").toString();
	}

	/**
	 * For each MTOM parameter with a value, writes a part opened by the boundary line, then its
	 * headers, a blank line, and the raw value.
	 */
	protected String getSOAPMTOMFilePart(String mtomBoundaryString) {
		StringBuilder mtomParams = new StringBuilder();

		for (PGESOAPParams param : getSOAPBodyParams()) {
			if ((param.getValor() != null) && param.isMTOM()) {
				mtomParams.append(new StringBuilder("\n\n--")
						.append(mtomBoundaryString).append("\n").toString());
				mtomParams.append(new StringBuilder("Content-ID: <fiee")
						.append(param.getFileIndex()).append(">\n")
						.toString());

				mtomParams.append("Content-Transfer-Encoding: binary\n");
				mtomParams.append("Content-Type: application/octet-stream\n\n");
				mtomParams.append(param.getValor());
			}
		}
		// The closing boundary line, ending in "--", is added only when at least one part was
		// written. With no MTOM data the method returns an empty string.
		if (mtomParams.length() > 0) {
			mtomParams
					.append(new StringBuilder("\n--")
							.append(mtomBoundaryString).append("--")
							.toString());
		}
		return mtomParams.toString();
	}
}
