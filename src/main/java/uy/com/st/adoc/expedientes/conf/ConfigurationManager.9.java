package uy.com.st.adoc.expedientes.conf;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;

public class ConfigurationManager {


    private static String PARAM_PASE_FUERA_DEL_AREA_STR = "AD_PRMT_PASE_FUERA_DEL_AREA_STR";
    private static String PARAM_PASE_A_PROCESO_STR = "AD_PRMT_PASE_A_PROCESO_STR";
    private static String PARAM_PASE_ELEVACION_STR = "AD_PRMT_PASE_ELEVACION_STR";
    private static String PARAM_PASE_DELEGACION_STR = "AD_PRMT_PASE_DELEGACION_STR";
    private static String PARAM_PASE_GRUPO_DE_TRABAJO_STR = "AD_PRMT_PASE_GRUPO_DE_TRABAJO_STR";
    private static String PARAM_PASE_REALIZAR_ACTUACION_STR = "AD_PRMT_PASE_REALIZAR_ACTUACION_STR";
    private static String PARAM_PASE_DIRECTO_STR = "AD_PRMT_PASE_DIRECTO_STR";
    private static String PARAM_PASE_INTERNO_STR = "AD_PRMT_PASE_INTERNO_STR";
    private static String PARAM_CANCELAR_EXPEDIENTE_STR = "AD_PRMT_CANCELAR_EXPEDIENTE_STR";

    public static boolean paseGrupoDeTrabajo(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarpaseGrupoDeTrabajo = true;

        try {

            if (refreshParam) {
                PARAM_PASE_GRUPO_DE_TRABAJO_STR = getParameterValue("AD_PRMT_PASE_GRUPO_DE_TRABAJO_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_GRUPO_DE_TRABAJO_STR.equalsIgnoreCase("true")) {
                    mostrarpaseGrupoDeTrabajo = true;
                } else {
                    PARAM_PASE_GRUPO_DE_TRABAJO_STR = "false";
                    mostrarpaseGrupoDeTrabajo = false;
                }
            } else if (PARAM_PASE_GRUPO_DE_TRABAJO_STR == null || PARAM_PASE_GRUPO_DE_TRABAJO_STR.equals("") || PARAM_PASE_GRUPO_DE_TRABAJO_STR.equals("AD_PRMT_PASE_GRUPO_DE_TRABAJO_STR") || refreshParam) {

                PARAM_PASE_GRUPO_DE_TRABAJO_STR = getParameterValue("AD_PRMT_PASE_GRUPO_DE_TRABAJO_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_GRUPO_DE_TRABAJO_STR.equalsIgnoreCase("true")) {
                    mostrarpaseGrupoDeTrabajo = true;
                } else {
                    PARAM_PASE_GRUPO_DE_TRABAJO_STR = "false";
                    mostrarpaseGrupoDeTrabajo = false;
                }
            } else {
                if (PARAM_PASE_GRUPO_DE_TRABAJO_STR.equals("true")) {
                    PARAM_PASE_GRUPO_DE_TRABAJO_STR = "true";
                    mostrarpaseGrupoDeTrabajo = true;
                } else {
                    PARAM_PASE_GRUPO_DE_TRABAJO_STR = "false";
                    mostrarpaseGrupoDeTrabajo = false;
                }
            }
            return mostrarpaseGrupoDeTrabajo;

        } catch (Exception e) {
            return true;
        }

    }

    public static boolean paseDelegacion(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarpaseDelegacion = true;

        try {

            if (refreshParam) {
                PARAM_PASE_DELEGACION_STR = getParameterValue("AD_PRMT_PASE_DELEGACION_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_DELEGACION_STR.equalsIgnoreCase("true")) {
                    mostrarpaseDelegacion = true;
                } else {
                    PARAM_PASE_DELEGACION_STR = "false";
                    mostrarpaseDelegacion = false;
                }
            } else if (PARAM_PASE_DELEGACION_STR == null || PARAM_PASE_DELEGACION_STR.equals("") || PARAM_PASE_DELEGACION_STR.equals("AD_PRMT_PASE_DELEGACION_STR") || refreshParam) {

                PARAM_PASE_DELEGACION_STR = getParameterValue("AD_PRMT_PASE_DELEGACION_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_DELEGACION_STR.equalsIgnoreCase("true")) {
                    mostrarpaseDelegacion = true;
                } else {
                    PARAM_PASE_DELEGACION_STR = "false";
                    mostrarpaseDelegacion = false;
                }
            } else {
                if (PARAM_PASE_DELEGACION_STR.equals("true")) {
                    PARAM_PASE_DELEGACION_STR = "true";
                    mostrarpaseDelegacion = true;
                } else {
                    PARAM_PASE_DELEGACION_STR = "false";
                    mostrarpaseDelegacion = false;
                }
            }

            return mostrarpaseDelegacion;

        } catch (Exception e) {
            return true;
        }

    }

    public static boolean paseElevacion(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarpaseElevacion = true;

        try {

            if (refreshParam) {
                PARAM_PASE_ELEVACION_STR = getParameterValue("AD_PRMT_PASE_ELEVACION_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_ELEVACION_STR.equalsIgnoreCase("true")) {
                    mostrarpaseElevacion = true;
                } else {
                    PARAM_PASE_ELEVACION_STR = "false";
                    mostrarpaseElevacion = false;
                }
            } else if (PARAM_PASE_ELEVACION_STR == null || PARAM_PASE_ELEVACION_STR.equals("") || PARAM_PASE_ELEVACION_STR.equals("AD_PRMT_PASE_ELEVACION_STR") || refreshParam) {

                PARAM_PASE_ELEVACION_STR = getParameterValue("AD_PRMT_PASE_ELEVACION_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_ELEVACION_STR.equalsIgnoreCase("true")) {
                    mostrarpaseElevacion = true;
                } else {
                    PARAM_PASE_ELEVACION_STR = "false";
                    mostrarpaseElevacion = false;
                }
            } else {
                if (PARAM_PASE_ELEVACION_STR.equals("true")) {
                    PARAM_PASE_ELEVACION_STR = "true";
                    mostrarpaseElevacion = true;
                } else {
                    PARAM_PASE_ELEVACION_STR = "false";
                    mostrarpaseElevacion = false;
                }
            }

            return mostrarpaseElevacion;

        } catch (Exception e) {
            return true;
        }

    }

    public static boolean paseFueraDelArea(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarpaseFueraDelArea = true;

        try {

            if (refreshParam) {
                PARAM_PASE_FUERA_DEL_AREA_STR = getParameterValue("AD_PRMT_PASE_FUERA_DEL_AREA_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_FUERA_DEL_AREA_STR.equalsIgnoreCase("true")) {
                    mostrarpaseFueraDelArea = true;
                } else {
                    PARAM_PASE_FUERA_DEL_AREA_STR = "false";
                    mostrarpaseFueraDelArea = false;
                }
            } else if (PARAM_PASE_FUERA_DEL_AREA_STR == null || PARAM_PASE_FUERA_DEL_AREA_STR.equals("") || PARAM_PASE_FUERA_DEL_AREA_STR.equals("AD_PRMT_PASE_FUERA_DEL_AREA_STR") || refreshParam) {

                PARAM_PASE_FUERA_DEL_AREA_STR = getParameterValue("AD_PRMT_PASE_FUERA_DEL_AREA_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_FUERA_DEL_AREA_STR.equalsIgnoreCase("true")) {
                    mostrarpaseFueraDelArea = true;
                } else {
                    PARAM_PASE_FUERA_DEL_AREA_STR = "false";
                    mostrarpaseFueraDelArea = false;
                }
            } else {
                if (PARAM_PASE_FUERA_DEL_AREA_STR.equals("true")) {
                    PARAM_PASE_FUERA_DEL_AREA_STR = "true";
                    mostrarpaseFueraDelArea = true;
                } else {
                    PARAM_PASE_FUERA_DEL_AREA_STR = "false";
                    mostrarpaseFueraDelArea = false;
                }
            }

            return mostrarpaseFueraDelArea;

        } catch (Exception e) {
            return true;
        }
    }

    public static boolean paseAProceso(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarpaseAProceso = true;

        try {

            if (refreshParam) {
                PARAM_PASE_A_PROCESO_STR = getParameterValue("AD_PRMT_PASE_A_PROCESO_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_A_PROCESO_STR.equalsIgnoreCase("true")) {
                    mostrarpaseAProceso = true;
                } else {
                    PARAM_PASE_A_PROCESO_STR = "false";
                    mostrarpaseAProceso = false;
                }
            } else if (PARAM_PASE_A_PROCESO_STR == null || PARAM_PASE_A_PROCESO_STR.equals("") || PARAM_PASE_A_PROCESO_STR.equals("AD_PRMT_PASE_A_PROCESO_STR") || refreshParam) {

                PARAM_PASE_A_PROCESO_STR = getParameterValue("AD_PRMT_PASE_A_PROCESO_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_A_PROCESO_STR.equalsIgnoreCase("true")) {
                    mostrarpaseAProceso = true;
                } else {
                    PARAM_PASE_A_PROCESO_STR = "false";
                    mostrarpaseAProceso = false;
                }
            } else {
                if (PARAM_PASE_A_PROCESO_STR.equals("true")) {
                    PARAM_PASE_A_PROCESO_STR = "true";
                    mostrarpaseAProceso = true;
                } else {
                    PARAM_PASE_A_PROCESO_STR = "false";
                    mostrarpaseAProceso = false;
                }
            }

            return mostrarpaseAProceso;

        } catch (Exception e) {
            return true;
        }
    }

    public static boolean paseDirecto(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarpaseDirecto = true;

        try {

            if (refreshParam) {
                PARAM_PASE_DIRECTO_STR = getParameterValue("AD_PRMT_PASE_DIRECTO_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_DIRECTO_STR.equalsIgnoreCase("true")) {
                    mostrarpaseDirecto = true;
                } else {
                    PARAM_PASE_DIRECTO_STR = "false";
                    mostrarpaseDirecto = false;
                }
            } else if (PARAM_PASE_DIRECTO_STR == null || PARAM_PASE_DIRECTO_STR.equals("") || PARAM_PASE_DIRECTO_STR.equals("AD_PRMT_PASE_DIRECTO_STR") || refreshParam) {

                PARAM_PASE_DIRECTO_STR = getParameterValue("AD_PRMT_PASE_DIRECTO_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_DIRECTO_STR.equalsIgnoreCase("true")) {
                    mostrarpaseDirecto = true;
                } else {
                    PARAM_PASE_DIRECTO_STR = "false";
                    mostrarpaseDirecto = false;
                }
            } else {
                if (PARAM_PASE_DIRECTO_STR.equals("true")) {
                    PARAM_PASE_DIRECTO_STR = "true";
                    mostrarpaseDirecto = true;
                } else {
                    PARAM_PASE_DIRECTO_STR = "false";
                    mostrarpaseDirecto = false;
                }
            }

            return mostrarpaseDirecto;

        } catch (Exception e) {
            return true;
        }
    }

    public static boolean cancelarExpediente(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarcancelarExpediente = true;

        try {

            if (refreshParam) {
                PARAM_CANCELAR_EXPEDIENTE_STR = getParameterValue("AD_PRMT_CANCELAR_EXPEDIENTE_STR", ENV_ID, LANG_ID);

                if (PARAM_CANCELAR_EXPEDIENTE_STR.equalsIgnoreCase("true")) {
                    mostrarcancelarExpediente = true;
                } else {
                    PARAM_CANCELAR_EXPEDIENTE_STR = "false";
                    mostrarcancelarExpediente = false;
                }
            } else if (PARAM_CANCELAR_EXPEDIENTE_STR == null || PARAM_CANCELAR_EXPEDIENTE_STR.equals("") || PARAM_CANCELAR_EXPEDIENTE_STR.equals("AD_PRMT_CANCELAR_EXPEDIENTE_STR") || refreshParam) {

                PARAM_CANCELAR_EXPEDIENTE_STR = getParameterValue("AD_PRMT_CANCELAR_EXPEDIENTE_STR", ENV_ID, LANG_ID);

                if (PARAM_CANCELAR_EXPEDIENTE_STR.equalsIgnoreCase("true")) {
                    mostrarcancelarExpediente = true;
                } else {
                    PARAM_CANCELAR_EXPEDIENTE_STR = "false";
                    mostrarcancelarExpediente = false;
                }
            } else {
                if (PARAM_CANCELAR_EXPEDIENTE_STR.equals("true")) {
                    PARAM_CANCELAR_EXPEDIENTE_STR = "true";
                    mostrarcancelarExpediente = true;
                } else {
                    PARAM_CANCELAR_EXPEDIENTE_STR = "false";
                    mostrarcancelarExpediente = false;
                }
            }

            return mostrarcancelarExpediente;

        } catch (Exception e) {
            return true;
        }
    }

    public static boolean paseInterno(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarpaseInterno = true;

        try {

            if (refreshParam) {
                PARAM_PASE_INTERNO_STR = getParameterValue("AD_PRMT_PASE_INTERNO_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_INTERNO_STR.equalsIgnoreCase("true")) {
                    mostrarpaseInterno = true;
                } else {
                    PARAM_PASE_INTERNO_STR = "false";
                    mostrarpaseInterno = false;
                }
            } else if (PARAM_PASE_INTERNO_STR == null || PARAM_PASE_INTERNO_STR.equals("") || PARAM_PASE_INTERNO_STR.equals("AD_PRMT_PASE_INTERNO_STR") || refreshParam) {

                PARAM_PASE_INTERNO_STR = getParameterValue("AD_PRMT_PASE_INTERNO_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_INTERNO_STR.equalsIgnoreCase("true")) {
                    mostrarpaseInterno = true;
                } else {
                    PARAM_PASE_INTERNO_STR = "false";
                    mostrarpaseInterno = false;
                }
            } else {
                if (PARAM_PASE_INTERNO_STR.equals("true")) {
                    PARAM_PASE_INTERNO_STR = "true";
                    mostrarpaseInterno = true;
                } else {
                    PARAM_PASE_INTERNO_STR = "false";
                    mostrarpaseInterno = false;
                }
            }

            return mostrarpaseInterno;

        } catch (Exception e) {
            return true;
        }
    }

    public static boolean paseRealizarActuacion(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarpaseRealizarActuacion = true;

        try {

            if (refreshParam) {
                PARAM_PASE_REALIZAR_ACTUACION_STR = getParameterValue("AD_PRMT_PASE_REALIZAR_ACTUACION_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_REALIZAR_ACTUACION_STR.equalsIgnoreCase("true")) {
                    mostrarpaseRealizarActuacion = true;
                } else {
                    PARAM_PASE_REALIZAR_ACTUACION_STR = "false";
                    mostrarpaseRealizarActuacion = false;
                }
            } else if (PARAM_PASE_REALIZAR_ACTUACION_STR == null || PARAM_PASE_REALIZAR_ACTUACION_STR.equals("") || PARAM_PASE_REALIZAR_ACTUACION_STR.equals("AD_PRMT_PASE_REALIZAR_ACTUACION_STR") || refreshParam) {

                PARAM_PASE_REALIZAR_ACTUACION_STR = getParameterValue("AD_PRMT_PASE_REALIZAR_ACTUACION_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_REALIZAR_ACTUACION_STR.equalsIgnoreCase("true")) {
                    mostrarpaseRealizarActuacion = true;
                } else {
                    PARAM_PASE_REALIZAR_ACTUACION_STR = "false";
                    mostrarpaseRealizarActuacion = false;
                }
            } else {
                if (PARAM_PASE_REALIZAR_ACTUACION_STR.equals("true")) {
                    PARAM_PASE_REALIZAR_ACTUACION_STR = "true";
                    mostrarpaseRealizarActuacion = true;
                } else {
                    PARAM_PASE_REALIZAR_ACTUACION_STR = "false";
                    mostrarpaseRealizarActuacion = false;
                }
            }

            return mostrarpaseRealizarActuacion;

        } catch (Exception e) {
            return true;
        }
    }

}
