-- The project's own objects in the main database (load after the host's schema).
-- Names and columns follow the Java callers.

create extension if not exists dblink;

-- signatures; PostgreSQL reads the id first: select nextval('firmas_id_seq')
create table firmas (id serial primary key, clave_publica text, firma text, nro_doc varchar, nomb_archivo varchar,
  id_archvio numeric, usuario varchar, fecha timestamp, jefatura varchar, pkcs7 text, env_name varchar,
  version_caratula int, reg_status int default 0);
create table expedientes_regenerar_firmas (nro_expediente varchar, env_id int, bus_ent_inst_name_num int,
  estado_ejecucion varchar, descripcion_ejecucion text, fecha_ejecucion timestamp,
  estado_expediente varchar, nodo_ejecucion varchar);

-- holders
create table datos_titular_expediente (env_id int, nro_expediente varchar, fechacreacion timestamp, estado int,
  tipo_titular int, titular varchar, bus_ent_inst_id int, interno_codigo varchar, interno_descripcion varchar,
  interno_otros varchar, dato_uno varchar, dato_dos varchar, dato_tres varchar, dato_cuatro varchar,
  dato_cinco varchar, dato_seis varchar, dato_siete varchar, dato_ocho varchar, dato_nueve varchar, dato_diez varchar);
create table sincronizacion_inicial_titulares (nroexpediente varchar, bus_ent_inst_name_num numeric, env_id int,
  estado_ejecucion varchar, descripcion_ejecucion text, fecha_ejecucion timestamp);

-- traceability
create table trazaexpediente (env_id int, nro_expediente varchar);
create table trazaexpediente_tun (env_id int, bus_ent_inst_id int, oficina_actual varchar, oficina_creadora varchar,
  tipo_expediente varchar, nro_exp_padre varchar, exp_estado varchar, dependencia_actual varchar,
  area_actual varchar, nombusu varchar, formadoc varchar, docfisicaexport varchar, clasifexport varchar,
  accesrestrexport varchar, exp_proximo_paso varchar);
create table procesar_trazabilidad_global (bus_ent_inst_name_num int, env_id int,
  estado_ejecucion varchar);
-- an expediente that has its number is queued for VolcarTrazasExpedientes (again) whenever its instance row is saved
create function encolar_trazabilidad_global() returns trigger language plpgsql as $$
begin
  update procesar_trazabilidad_global set estado_ejecucion = 'NO_PROCESADO'
  where bus_ent_inst_name_num = new.bus_ent_inst_name_num and env_id = new.env_id;
  if not found then
    insert into procesar_trazabilidad_global (bus_ent_inst_name_num, env_id, estado_ejecucion)
    values (new.bus_ent_inst_name_num, new.env_id, 'NO_PROCESADO');
  end if;
  return null;
end $$;
create trigger encolar_trazabilidad_global after insert or update on bus_ent_instance for each row
  when (new.bus_ent_inst_name_pre = 'ENT_EXP' and new.att_value_1 is not null and new.reg_status = 0)
  execute function encolar_trazabilidad_global();

-- migration from the former system
create table mig_expedientes (nroexpediente varchar, asunto varchar, tipoexpediente varchar, fechacreacion timestamp,
  nrooficinacreadora varchar, usuariocreador varchar, nrooficinaactual varchar, usuarioactual varchar,
  estado varchar, organismoexterno varchar, nododistribucion varchar, confidencialidad varchar,
  prioridad varchar, urgencia varchar, nodo varchar, clasificacion varchar, forma_doc varchar, nodoejecutante varchar);
create table mig_historial (nroexpediente varchar, tipoactuacion varchar, oficinaactuante varchar,
  dependenciaactuante varchar, areaactuante varchar, loginfirmante varchar, fechaactuacion timestamp,
  folioinicio varchar, foliofin varchar, docfisico varchar, confidencialidad varchar, clasificacion varchar);
create table mig_titulares (nroexpediente varchar, tipo varchar, titular varchar, tipodocumento varchar,
  nrodocumento varchar, nombre varchar, razonsocial varchar, direccionreal varchar, domicilioconstituido varchar,
  telefono varchar, email varchar);
create table mig_vinculos (nroexppadre varchar, nroexphijo varchar, tipovinculo varchar,
  regenerada_padre varchar, regenerada_hijo varchar);
create table mig_resultado (nro_expediente varchar, estado varchar, descripcion text, fechamigracion timestamp);
create table mig_resultado_vinculos (nro_expediente_padre varchar, nro_expediente_hijo varchar, estado varchar,
  descripcion text, fecha timestamp);
create table mig_resultado_regeneracion (nro_expediente varchar, estado varchar, descripcion text,
  fechamigracion timestamp);

-- replica databases of documents
create table bases_distrib (nro_base serial primary key, base varchar, nombre_conexion varchar);
create table config_distrib (id serial primary key, ent_sta_id int, anio_desde int, anio_hasta int,
  aplazamiento int, nro_base int);
create table nros_exp_prodox_apia (nro_exp_prodox varchar, archivo varchar, nro_exp_apia varchar);

-- the HR org chart that the groups are built from, and the cover-sheet template's field-to-attribute map
create table organigrama_rrhh (id_padre int, id_hijo int, dsc_hijo varchar);
create table caratula_template_campos (campo_entrada varchar, atributo_ent varchar);

-- logs and classification history
create table log_rrhh (clase varchar, tipo varchar, fuente varchar, descripcion text, fecha timestamp default now());
create table log_firma (descripcion text, archivo varchar, id_documento varchar, prefijo varchar, usuario varchar,
  fecha timestamp default now());
create table log_auditoria_archivos (nro_exp varchar, nomb_archivo varchar, usuario varchar, tipo varchar, env_id int,
  fecha timestamp default now());
create table log_recepcion_artee (fecha timestamp default now(), nivel varchar, mensaje text);
create table clasificacion_expediente_his (env_id int, nro_expediente varchar, asunto varchar, clasificacion varchar,
  fecha_inicio_clasificacion timestamp default now(), fecha_fin_clasificacion timestamp);
create table clasificacion_actuacion_his (env_id int, nro_expediente varchar, nro_actuacion varchar,
  clasificacion varchar, fecha_inicio_clasificacion timestamp default now(), fecha_fin_clasificacion timestamp);

-- first value (lowest index) of an attribute of an entity instance, as text; a date value at an index
create function get_valor_att(p_inst int, p_env int, p_att varchar) returns varchar language sql stable as $$
  select v.ent_inst_att_str_value from bus_ent_inst_attribute v join attribute a on a.att_id_auto = v.att_id
  where v.bus_ent_inst_id = p_inst and v.env_id = p_env and a.att_name = p_att and v.reg_status = 0
  order by v.att_index_id limit 1 $$;
create function get_valor_att_dte_index(p_inst int, p_env int, p_att varchar, p_index int) returns date
  language sql stable as $$
  select v.ent_inst_att_dte_value::date from bus_ent_inst_attribute v join attribute a on a.att_id_auto = v.att_id
  where v.bus_ent_inst_id = p_inst and v.env_id = p_env and a.att_name = p_att and v.att_index_id = p_index
  and v.reg_status = 0 limit 1 $$;

-- any entity's instances with the entity's name
create view vw_qry_generic_entity as
select bei.*, bei.bus_ent_inst_id_auto as bus_ent_inst_id, be.bus_ent_name
from bus_ent_instance bei join bus_entity be on be.bus_ent_id_auto = bei.bus_ent_id
where bei.reg_status = 0;

-- expedientes with their traceability snapshot (consultas globales)
create view vw_qry_consulta_global as
select bei.*, bei.bus_ent_inst_id_auto as bus_ent_inst_id, t.oficina_actual, t.oficina_creadora, t.tipo_expediente,
  t.nro_exp_padre, coalesce(t.exp_estado, s.ent_sta_name) as exp_estado, t.dependencia_actual, t.area_actual,
  t.nombusu, t.formadoc, t.docfisicaexport, t.clasifexport, t.accesrestrexport, t.exp_proximo_paso
from bus_ent_instance bei
left join bus_ent_status s on s.ent_sta_id_auto = bei.ent_sta_id
left join trazaexpediente_tun t on t.bus_ent_inst_id = bei.bus_ent_inst_id_auto and t.env_id = bei.env_id
where bei.bus_ent_inst_name_pre = 'ENT_EXP' and bei.reg_status = 0;
create view vw_qry_consulta_global_tun_v2 as
select g.*, 'Caratula-' || g.att_value_1 || '.pdf' as btn_caratula from vw_qry_consulta_global g;
create view vw_qry_consulta_globa_tun as
select g.*, t1.tipo_titular, t1.titular as titular_desc, t2.tipo_titular as tipo_titular2, t2.titular as titular_desc2
from vw_qry_consulta_global g
left join lateral (select d.tipo_titular, d.titular from datos_titular_expediente d where d.env_id = g.env_id
  and d.nro_expediente = g.att_value_1 order by d.tipo_titular, d.titular limit 1) t1 on true
left join lateral (select d.tipo_titular, d.titular from datos_titular_expediente d where d.env_id = g.env_id
  and d.nro_expediente = g.att_value_1 order by d.tipo_titular, d.titular offset 1 limit 1) t2 on true;

-- the tasks of expedientes, with the icons of the work lists
create view vw_qry_exp_list as
select pei.pro_ele_inst_status, pei.pro_ele_inst_user_acquired, pei.pool_id, bei.env_id, pi.pro_inst_name_pre,
  bei.bus_ent_inst_name_pre, bei.att_value_1 as ent_inst_att_value_1, bei.att_value_num_6 as ent_inst_att_value_num_6,
  s.ent_sta_name,
  case get_valor_att(bei.bus_ent_inst_id_auto, bei.env_id, 'EXP_EN_MODO_BORRADOR_NUM') when '1' then 'i_read.gif'
    else 'i_new.gif' end as img_borrador,
  case get_valor_att(bei.bus_ent_inst_id_auto, bei.env_id, 'EXP_PRIORIDAD_ENUM') when '2' then 'priority4.gif'
    else 'priority3.gif' end as img_prioridad,
  case get_valor_att(bei.bus_ent_inst_id_auto, bei.env_id, 'EXP_CONFIDENCIALIDAD_ENUM') when '2' then 'lock.gif'
    end as img_confidencial,
  'clasificacion' || coalesce(nullif(get_valor_att(bei.bus_ent_inst_id_auto, bei.env_id, 'EXP_CLASIFICACION_STR'),
    ''), '1') || '.gif' as img_clasificacion,
  case get_valor_att(bei.bus_ent_inst_id_auto, bei.env_id, 'EXP_DOCUMENTO_FISICO_NUM') when '2' then 'SI'
    else 'NO' end as tieneexpfisicosino
from pro_ele_instance pei
join pro_instance pi on pi.pro_inst_id_auto = pei.pro_inst_id
join bus_ent_instance bei on bei.bus_ent_inst_id_auto = pi.bus_ent_inst_id
left join bus_ent_status s on s.ent_sta_id_auto = bei.ent_sta_id
where pei.reg_status = 0 and bei.reg_status = 0;
create view vw_qry_exp_list_acquired as
select l.pro_ele_inst_user_acquired as usr_login, l.pro_ele_inst_user_acquired as users_pool, l.*,
  'A'::varchar as work_mode
from vw_qry_exp_list l where l.pro_ele_inst_status = 'A';
create view vw_qry_exp_list_ready as
select up.usr_login, l.*, 'R'::varchar as work_mode
from vw_qry_exp_list l join usr_pool up on up.pool_id = l.pool_id and up.reg_status = 0
where l.pro_ele_inst_status = 'R';

-- users in no group of their own (only in the pools the host generates)
create view vw_qry_usuarios_sin_oficinas as
select u.usr_login from users u where u.reg_status = 0 and not exists (select 1 from usr_pool up
  join pool p on p.pool_id_auto = up.pool_id where up.usr_login = u.usr_login and up.reg_status = 0
  and p.reg_status = 0 and p.pool_generated = '0');

-- where each expediente's documents are (BD TRX = this database) and where config_distrib sends them
create view vw_qry_consulta_abm_exp as
select bei.att_value_1 as nroexp, 'BD TRX'::varchar as baseactual, coalesce(bd.base, 'BD TRX') as basedestino,
  bei.reg_date as fechaultimomovexp
from bus_ent_instance bei
left join config_distrib cd on cd.ent_sta_id = bei.ent_sta_id
  and extract(year from bei.bus_ent_inst_create_data) between cd.anio_desde and cd.anio_hasta
left join bases_distrib bd on bd.nro_base = cd.nro_base
where bei.bus_ent_inst_name_pre = 'ENT_EXP' and bei.reg_status = 0;
create view vw_qry_estado_situacion_distribucion_exp as
select baseactual, basedestino, count(*)::int as cantidaddeee, max(fechaultimomovexp) as fechausincro
from vw_qry_consulta_abm_exp group by baseactual, basedestino;

-- BI sources: per expediente instance and actuación index, its office, type of actuación and signer
create view vw_oficina_expediente_his as
select v.env_id, v.bus_ent_inst_id, v.att_index_id, v.ent_inst_att_str_value
from bus_ent_inst_attribute v join attribute a on a.att_id_auto = v.att_id
where a.att_name = 'EXP_HIS_ACTUACION_OFICINA_STR' and v.reg_status = 0;
create view vw_oficina_tipo_actuacion_his as
select v.env_id, v.bus_ent_inst_id, v.att_index_id, v.ent_inst_att_str_value
from bus_ent_inst_attribute v join attribute a on a.att_id_auto = v.att_id
where a.att_name = 'EXP_HIS_ACTUACION_TIPO_STR' and v.reg_status = 0;
create view vw_usuario_firmante_his as
select v.env_id, v.bus_ent_inst_id, v.att_index_id, v.ent_inst_att_str_value
from bus_ent_inst_attribute v join attribute a on a.att_id_auto = v.att_id
where a.att_name = 'EXP_HIS_ACTUACION_FIRMANTE_STR' and v.reg_status = 0;
