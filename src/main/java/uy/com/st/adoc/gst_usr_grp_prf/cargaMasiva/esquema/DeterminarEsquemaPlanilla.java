/*
 * Fixed layout of the bulk-load workbook, given as zero-based indices. Each sheet method fetches a
 * jxl Sheet by position from the given workbook. Each column and starting-row method returns a
 * literal and ignores its Workbook argument, so the layout never adapts to a file's content. A
 * caller pairs a sheet method with the column methods of the same group and reads cells from the
 * starting row onward. Several groups share one sheet and are kept apart only by disjoint column
 * ranges.
 */
package uy.com.st.adoc.gst_usr_grp_prf.cargaMasiva.esquema;

import jxl.Sheet;
import jxl.Workbook;

public class DeterminarEsquemaPlanilla {

	/**
	 * The index is zero-based, so sheet 0 is the first tab of the workbook.
	 */
	public Sheet obtenerOficinasHoja(Workbook workbook) {
		return workbook.getSheet(0);
	}
	
	/**
	 * The name is read from column 0 and the description from column 1 of the offices sheet.
	 */
	public Integer obtenerOficinasColumnaNombre(Workbook workbook) {
		return 0;
	}
	
	public Integer obtenerOficinasColumnaDescripcion(Workbook workbook) {
		return 1;
	}
	
	/**
	 * Starting at row 1 skips row 0, which leaves the first row free for a header.
	 */
	public Integer obtenerOficinasFilaInicial(Workbook workbook) {
		return 1;
	}
	
	public Sheet obtenerEstructuraJerarquicaHoja(Workbook workbook) {
		return workbook.getSheet(1);
	}
	
	/**
	 * Each row of the hierarchy sheet is a parent-child pair: parent in column 0, child in column
	 * 1.
	 */
	public Integer obtenerEstructuraJerarquicaColumnaPadre(Workbook workbook) {
		return 0;
	}
	
	public Integer obtenerEstructuraJerarquicaColumnaHijo(Workbook workbook) {
		return 1;
	}
	
	public Integer obtenerEstructuraJerarquicaFilaInicial(Workbook workbook) {
		return 1;
	}
	
	public Sheet obtenerUsuariosHoja(Workbook workbook) {
		return workbook.getSheet(2);
	}
	
	/**
	 * User data fills nine consecutive columns, 0 through 8, in the order of the methods below.
	 */
	public Integer obtenerUsuariosColumnaLogin(Workbook workbook) {
		return 0;
	}
	
	public Integer obtenerUsuariosColumnaNombre(Workbook workbook) {
		return 1;
	}
	
	public Integer obtenerUsuariosColumnaEmail(Workbook workbook) {
		return 2;
	}
	
	public Integer obtenerUsuariosColumnaPassword(Workbook workbook) {
		return 3;
	}
	
	public Integer obtenerUsuariosColumnaComentarios(Workbook workbook) {
		return 4;
	}

	public Integer obtenerUsuariosColumnaPassReset(Workbook workbook) {
		return 5;
	}

	public Integer obtenerUsuariosColumnaActivo(Workbook workbook) {
		return 6;
	}

	public Integer obtenerUsuariosColumnaPassNotExpire(Workbook workbook) {
		return 7;
	}

	public Integer obtenerUsuariosColumnaIdCertificado(Workbook workbook) {
		return 8;
	}

	public Integer obtenerUsuariosFilaInicial(Workbook workbook) {
		return 1;
	}
	
	/**
	 * Each row of this sheet links one login (column 0) to one group (column 1), so a user in
	 * several groups takes several rows.
	 */
	public Sheet obtenerUsuariosGruposHoja(Workbook workbook) {
		return workbook.getSheet(3);
	}
	
	public Integer obtenerUsuariosGruposColumnaLogin(Workbook workbook) {
		return 0;
	}
	
	public Integer obtenerUsuariosGruposColumnaGrupo(Workbook workbook) {
		return 1;
	}

	
	public Integer obtenerUsuariosGruposFilaInicial(Workbook workbook) {
		return 1;
	}
	
	/**
	 * Each row links one login (column 0) to one profile (column 1).
	 */
	public Sheet obtenerUsuariosPerfilesHoja(Workbook workbook) {
		return workbook.getSheet(4);
	}
	
	public Integer obtenerUsuariosPerfilesColumnaLogin(Workbook workbook) {
		return 0;
	}
	
	public Integer obtenerUsuariosPerfilesColumnaPerfil(Workbook workbook) {
		return 1;
	}
	
	public Integer obtenerUsuariosPerfilesFilaInicial(Workbook workbook) {
		return 1;
	}
	
	public Sheet obtenerRolesOrganizacionalesHoja(Workbook workbook) {
		return workbook.getSheet(5);
	}
	
	public Integer obtenerRolesOrganizacionalesColumnaNombre(Workbook workbook) {
		return 0;
	}
	
	/**
	 * Groups sit in column 2 and profiles in column 4, so no method here reads columns 1 or 3 of
	 * this sheet.
	 */
	public Integer obtenerRolesOrganizacionalesColumnaGrupos(Workbook workbook) {
		return 2;
	}
	
	public Integer obtenerRolesOrganizacionalesColumnaPerfiles(Workbook workbook) {
		return 4;
	}

	public Sheet obtenerUnidadesOrganizacionalesHoja(Workbook workbook) {
		return workbook.getSheet(6);
	}
	
	/**
	 * The column order here is not sequential: the UO is in column 0, the root office in column 1
	 * and the administrators in column 2.
	 */
	public Integer obtenerUnidadesOrganizacionalesColumnaUO(Workbook workbook) {
		return 0;
	}
	
	public Integer obtenerUnidadesOrganizacionalesColumnaAdministradores(Workbook workbook) {
		return 2;
	}
	
	public Integer obtenerUnidadesOrganizacionalesColumnaOfRaiz(Workbook workbook) {
		return 1;
	}

	
	/**
	 * Sheet 7 is shared. Entry desks use columns 0 and 1, and work groups use columns 3 and 4 of
	 * the same sheet.
	 */
	public Sheet obtenerMesasEntradaHoja(Workbook workbook) {
		return workbook.getSheet(7);
	}
	
	public Integer obtenerMesasEntradaColumnaNombre(Workbook workbook) {
		return 0;
	}
	
	public Integer obtenerMesasEntradaColumnaDescripcion(Workbook workbook) {
		return 1;
	}
	
	public Sheet obtenerGrupoDeTrabajoHoja(Workbook workbook) {
		return workbook.getSheet(7);
	}
	
	public Integer obtenerGrupoDeTrabajoColumnaNombre(Workbook workbook) {
		return 3;
	}
	
	public Integer obtenerGrupoDeTrabajoColumnaDescripcion(Workbook workbook) {
		return 4;
	}
	
	/**
	 * Users take column 0 and their roles column 1. Work groups take column 3 and entry desks
	 * column 5, so columns 2 and 4 are skipped.
	 */
	public Sheet obtenerUsuariosRolesOrganizacionalesHoja(Workbook workbook) {
		return workbook.getSheet(8);
	}
	
	public Integer obtenerUsuariosRolesOrganizacionalesColumnaUsuario(Workbook workbook) {
		return 0;
	}
	
	public Integer obtenerUsuariosRolesOrganizacionalesColumnaRoles(Workbook workbook) {
		return 1;
	}
	
	public Integer obtenerUsuariosRolesOrganizacionalesColumnaGruposTrabajo(Workbook workbook) {
		return 3;
	}
	
	public Integer obtenerUsuariosRolesOrganizacionalesColumnaMesasEntrada(Workbook workbook) {
		return 5;
	}
	
	/**
	 * Sheet 9 holds three groups side by side. Areas use columns 0 to 1, nodes use 3 to 6, and
	 * user-node rows use 8 to 12. Columns 2 and 7 separate them. For example, a node row is read
	 * from columns 3, 4, 5 and 6 of the same sheet.
	 */
	public Sheet obtenerAreasHoja(Workbook workbook) {
		return workbook.getSheet(9);
	}
	
	public Integer obtenerAreasColumnaDependencia(Workbook workbook) {
		return 0;
	}
	
	public Integer obtenerAreasColumnaArea(Workbook workbook) {
		return 1;
	}
	
	public Sheet obtenerNodosHoja(Workbook workbook) {
		return workbook.getSheet(9);
	}
	
	public Integer obtenerNodosColumnaDependencia(Workbook workbook) {
		return 3;
	}
	
	public Integer obtenerNodosColumnaArea(Workbook workbook) {
		return 4;
	}
	
	public Integer obtenerNodosColumnaNodo(Workbook workbook) {
		return 5;
	}
	
	public Integer obtenerNodosColumnaEsArchivador(Workbook workbook) {
		return 6;
	}
	
	public Sheet obtenerUsuariosNodosHoja(Workbook workbook) {
		return workbook.getSheet(9);
	}
	
	public Integer obtenerUsuariosNodosColumnaDependencia(Workbook workbook) {
		return 8;
	}
	
	public Integer obtenerUsuariosNodosColumnaArea(Workbook workbook) {
		return 9;
	}
	
	public Integer obtenerUsuariosNodosColumnaNodo(Workbook workbook) {
		return 10;
	}
	
	public Integer obtenerUsuariosNodosColumnaUsuario(Workbook workbook) {
		return 11;
	}
	
	public Integer obtenerUsuariosNodosColumnaEsArchivador(Workbook workbook) {
		return 12;
	}
	
	/**
	 * Sheet 10 holds three single-column lists on the same sheet: document forms in column 0,
	 * case-file types in column 2 and action types in column 4.
	 */
	public Sheet obtenerFormasDocumentalesHoja(Workbook workbook) {
		return workbook.getSheet(10);
	}
	
	public Integer obtenerFormasDocumentalesColumnaFD(Workbook workbook) {
		return 0;
	}
	
	public Sheet obtenerTiposExpedienteHoja(Workbook workbook) {
		return workbook.getSheet(10);
	}
	
	public Integer obtenerTiposExpedienteColumnaTE(Workbook workbook) {
		return 2;
	}
	
	public Sheet obtenerTiposActuacionHoja(Workbook workbook) {
		return workbook.getSheet(10);
	}
	
	public Integer obtenerTiposActuacionColumnaTA(Workbook workbook) {
		return 4;
	}

	/**
	 * The executing units' name, code, initial year and initial number are read from columns 0 to
	 * 3 of sheet 11.
	 */
	public Sheet obtenerUnidadesEjecutorasHoja(Workbook workbook) {
		return workbook.getSheet(11);
	}
	
	public Integer obtenerUnidadesEjecutorasColumnaNombreUE(Workbook workbook) {
		return 0;
	}
	
	public Integer obtenerUnidadesEjecutorasColumnaCodUE(Workbook workbook) {
		return 1;
	}

	public Integer obtenerUnidadesEjecutorasColumnaAnioInicial(Workbook workbook) {
		return 2;
	}
	
	public Integer obtenerUnidadesEjecutorasColumnaNumInicial(Workbook workbook) {
		return 3;
	}
	
	/**
	 * Each priority on sheet 12 is a label in column 0 paired with a code in column 1.
	 */
	public Sheet obtenerPrioridadesHoja(Workbook workbook) {
		return workbook.getSheet(12);
	}
	
	public Integer obtenerPrioridadesColumnaEtiquetaPrioridad(Workbook workbook) {
		return 0;
	}
	
	public Integer obtenerPrioridadesColumnaCodigoPrioridad(Workbook workbook) {
		return 1;
	}
}
