-- j6b_pm (office 1111, internal and direct passes) holds the REALIZAR ACTUACION tasks of 2026-12-005-180201 (signed cover, file Informe-6b.pdf) and
-- 2026-12-005-180202 (signed cover, being regenerated), ENT_EXP/PRO_EXP-18020x, both with physical documents.
insert into users (usr_login, usr_name) select 'j6b_pm', 'Pase Masivo 6b' where not exists (select 1 from users where usr_login = 'j6b_pm');
insert into env_user (env_id, usr_login) select 1001, 'j6b_pm' where not exists (select 1 from env_user where usr_login = 'j6b_pm');
insert into usr_pool (usr_login, pool_id) select 'j6b_pm', pool_id_auto from pool where pool_name in ('1111', 'VIRTUAL_PASE_INTERNO', 'VIRTUAL_PASE_DIRECTO')
  and not exists (select 1 from usr_pool u where u.usr_login = 'j6b_pm' and u.pool_id = pool_id_auto);
delete from pro_ele_instance where pro_inst_id in (180201, 180202);
delete from pro_instance where pro_inst_id_auto in (180201, 180202);
delete from bus_ent_inst_attribute where bus_ent_inst_id in (180201, 180202);
delete from bus_ent_instance where bus_ent_inst_id_auto in (180201, 180202);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, ent_sta_id)
  select i, 1001, 1001, 'ENT_EXP', i, '2026-12-005-' || i, 'Asunto PM ' || i, 1 from (values (180201), (180202)) v(i);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select i, att_id_auto, s, 1001 from attribute
  join (values ('EXP_NRO_EXPEDIENTE_STR', '2026-12-005-'), ('EXP_ASUNTO_STR', 'Asunto PM '), ('EXP_OFICINA_ACTUAL_ENUM', '1111')) v(n, p) on att_name = n
  cross join lateral (select i, case when p = '1111' then p else p || i end s from (values (180201), (180202)) w(i)) x where env_id = 1001
  union all select 180202, att_id_auto, 'true', 1001 from attribute where att_name = 'EXP_REGENERANDO_CARATULA' and env_id = 1001
  union all select i, att_id_auto, s, 1001 from attribute join (values ('EXP_HIS_ACTUACION_FIRMANTE_STR', 'j6b_pm'), ('EXP_DOCUMENTO_FISICO_NUM', '2')) v(n, s) on att_name = n
  cross join (values (180201), (180202)) w(i) where env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user)
  select i, 1001, 1, 1001, i, 'PRO_EXP', i, 'j6b_pm' from (values (180201), (180202)) v(i);
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pro_ele_inst_user_acquired, pool_id)
  select i, i, e.pro_ele_id_auto, 1001, 'A', 'j6b_pm', (select pool_id_auto from pool where pool_name = '1111') from pro_element e join task t on t.tsk_id_auto = e.tsk_id
  cross join (values (180201), (180202)) v(i) where e.pro_id = 1001 and t.tsk_name = 'REALIZAR ACTUACION';
delete from bus_ent_inst_document where bus_ent_inst_id in (180201, 180202);
delete from db_document where doc_id = 180201;
delete from document where doc_id_auto = 180201;
insert into document (doc_id_auto, doc_name, doc_size, env_id) values (180201, 'Informe-6b.pdf', 4, 1001);
insert into db_document (doc_id, doc_data, env_id) values (180201, 'Nota', 1001);
insert into bus_ent_inst_document (bus_ent_inst_id, doc_id, env_id) values (180201, 180201, 1001);
delete from firmas where id in (180201, 180202);
insert into firmas (id, nro_doc, nomb_archivo, usuario, fecha, env_name, pkcs7, version_caratula) select i, '2026-12-005-' || i, 'Caratula-2026-12-005-' || i || '.pdf', 'j6b_pm',
  '2026-03-02 10:00', (select env_name from environment where env_id_auto = 1001), 'UEtDUzctNmI=', 0 from (values (180201), (180202)) v(i);
