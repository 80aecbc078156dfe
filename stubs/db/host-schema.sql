-- Stands in for the host program's database: the host's own tables (PostgreSQL), as the project's SQL
-- and the host API stand-in (com.dogma.busClass) read and write them. Common columns: env_id,
-- reg_status (0 = live), reg_user, reg_date. Ids *_id_auto are serial; after seeding with explicit
-- ids run "select host_sync_sequences();".

-- environments, languages, settings
create table environment (env_id_auto serial primary key, env_name varchar not null, env_title varchar,
  env_desc varchar, reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table env_parameter (env_id int, env_par_name varchar, env_par_value varchar,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table language (lang_id_auto serial primary key, lang_name varchar, lang_code varchar,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table object_id_numbers (prefix varchar primary key, next_id int default 1);
create table db_connection (db_con_id_auto serial primary key, db_con_name varchar, db_con_type varchar,
  db_con_string varchar, db_con_user varchar, db_con_password varchar, env_id int,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());

-- users, groups (pools), profiles. usr_flags: char 1 '1' = must reset password, char 2 '1' = not
-- active, char 3 '1' = global user, char 5 '1' = password never expires.
create table users (usr_login varchar primary key, usr_name varchar, usr_email varchar, usr_password varchar,
  usr_comments varchar, usr_flags varchar default '0000000000', usr_block_desc varchar, usr_last_login timestamp,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table env_user (env_id int, usr_login varchar, reg_status int default 0, reg_user varchar,
  reg_date timestamp default now());
create table pool (pool_id_auto serial primary key, pool_name varchar not null, pool_desc varchar,
  pool_generated char(1) default '0', pool_type varchar, pool_email varchar,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table env_pool (env_id int, pool_id int, reg_status int default 0, reg_user varchar,
  reg_date timestamp default now());
create table usr_pool (usr_login varchar, pool_id int, reg_status int default 0, reg_user varchar,
  reg_date timestamp default now());
-- organisational hierarchy (org chart) of pools, per environment
create table pool_hierarchy (env_id int, pool_id int, pool_id_father int, reg_status int default 0,
  reg_user varchar, reg_date timestamp default now());
create table profile (prf_id_auto serial primary key, prf_name varchar not null, prf_desc varchar,
  prf_flags varchar default '0000000000', reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table env_profile (env_id int, prf_id int, reg_status int default 0, reg_user varchar,
  reg_date timestamp default now());
create table usr_profile (usr_login varchar, prf_id int, env_id int, reg_status int default 0, reg_user varchar,
  reg_date timestamp default now());
create table usr_login_log (usr_login varchar, env_id int, log_date timestamp default now());
create table functionality (fnc_id_auto serial primary key, fnc_name varchar, fnc_title varchar, fnc_url varchar,
  env_id int, reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table widget (wid_id_auto serial primary key, wid_name varchar, wid_title varchar, wid_src_id int,
  wid_src_type varchar, env_id int, reg_status int default 0, reg_user varchar, reg_date timestamp default now());

-- attributes. att_type: 'S' text, 'N' number, 'D' date, 'F' file (document).
create table attribute (att_id_auto serial primary key, att_name varchar not null, att_label varchar,
  att_title varchar, att_desc varchar, att_type varchar default 'S', att_multivalued char(1) default 'N',
  env_id int, reg_status int default 0, reg_user varchar, reg_date timestamp default now());

-- entities. att_id_n / att_id_num_n / att_id_dte_n name the attributes whose first value is copied
-- into bus_ent_instance.att_value_n / att_value_num_n / att_value_dte_n on persist;
-- bus_ent_att_cmb (0-based) picks which att_value_n is copied into att_value_cmb; ent_sta_id: the status a new instance starts in.
create table bus_entity (bus_ent_id_auto serial primary key, bus_ent_name varchar not null, bus_ent_title varchar,
  bus_ent_desc varchar, bus_ent_name_pre varchar, bus_ent_name_pos varchar, bus_ent_att_cmb int, ent_sta_id int,
  att_id_1 int, att_id_2 int, att_id_3 int, att_id_4 int, att_id_5 int,
  att_id_6 int, att_id_7 int, att_id_8 int, att_id_9 int, att_id_10 int,
  att_id_num_1 int, att_id_num_2 int, att_id_num_3 int, att_id_num_4 int,
  att_id_num_5 int, att_id_num_6 int, att_id_num_7 int, att_id_num_8 int,
  att_id_dte_1 int, att_id_dte_2 int, att_id_dte_3 int, att_id_dte_4 int, att_id_dte_5 int, att_id_dte_6 int,
  env_id int, reg_status int default 0, reg_user varchar, reg_date timestamp default now());
-- which attributes an entity has
create table bus_ent_attribute (env_id int, bus_ent_id int, att_id int, bus_ent_att_order int,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table bus_ent_status (ent_sta_id_auto serial primary key, ent_sta_name varchar not null, ent_sta_title varchar,
  env_id int, reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table bus_ent_instance (bus_ent_inst_id_auto serial primary key, bus_ent_id int, env_id int,
  bus_ent_inst_name_pre varchar, bus_ent_inst_name_num int, bus_ent_inst_name_pos varchar,
  att_value_1 varchar, att_value_2 varchar, att_value_3 varchar, att_value_4 varchar, att_value_5 varchar,
  att_value_6 varchar, att_value_7 varchar, att_value_8 varchar, att_value_9 varchar, att_value_10 varchar,
  att_value_num_1 numeric, att_value_num_2 numeric, att_value_num_3 numeric, att_value_num_4 numeric,
  att_value_num_5 numeric, att_value_num_6 numeric, att_value_num_7 numeric, att_value_num_8 numeric,
  att_value_dte_1 timestamp, att_value_dte_2 timestamp, att_value_dte_3 timestamp,
  att_value_dte_4 timestamp, att_value_dte_5 timestamp, att_value_dte_6 timestamp,
  att_value_cmb varchar, ent_sta_id int, bus_ent_inst_create_user varchar,
  bus_ent_inst_create_data timestamp default now(), reg_status int default 0, reg_user varchar,
  reg_date timestamp default now());
-- attribute values: one row per value, att_index_id 1-based (1 for a single value). Every value is
-- also kept as text in ent_inst_att_str_value (numbers without ".0" when whole, dates dd/MM/yyyy);
-- numbers also in ent_inst_att_num_value, dates in ent_inst_att_dte_value, documents in doc_id.
create table bus_ent_inst_attribute (bus_ent_inst_id int, att_id int, att_index_id int default 1,
  ent_inst_att_str_value text, ent_inst_att_num_value numeric, ent_inst_att_dte_value timestamp, doc_id int,
  env_id int, reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create index bus_ent_inst_attribute_i on bus_ent_inst_attribute (bus_ent_inst_id, att_id);

-- documents: document row, its bytes (db_document), versions, and the instances it is attached to
create table document (doc_id_auto serial primary key, doc_name varchar, doc_desc varchar, doc_size numeric,
  doc_path varchar, doc_type varchar, doc_lock_user varchar, env_id int,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table db_document (db_document_id_auto serial primary key, doc_id int, doc_data bytea, env_id int,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table doc_version (doc_id int, doc_ver_id int default 1, db_doc_id int, env_id int,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table bus_ent_inst_document (bus_ent_inst_id int, doc_id int, env_id int,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());

-- forms and fields. fld_typ_id 1 = input, 2 = read-only input; frm_fld_parent_id = grid field of a column.
create table form (frm_id_auto serial primary key, frm_name varchar not null, frm_title varchar, env_id int,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table frm_field (env_id int, frm_id int, frm_fld_id int, fld_typ_id int, att_id int, frm_fld_name varchar,
  frm_fld_parent_id int, frm_fld_pos_x int, frm_fld_pos_y int,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table frm_fld_property (env_id int, frm_id int, frm_fld_id int, prp_id int, frm_fld_prp_str_value varchar,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table bus_ent_form (env_id int, bus_ent_id int, frm_id int, bus_ent_frm_order int,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table mon_bus_ent_form (env_id int, bus_ent_id int, frm_id int, bus_ent_frm_order int,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());

-- processes, tasks. pro_action 'C' creation, 'A' alteration; pro_inst_status 'R' running,
-- 'S' suspended, 'F' finished, 'C' cancelled; pro_ele_inst_status 'R' ready, 'A' acquired,
-- 'C' completed, 'X' cancelled.
create table process (pro_id_auto serial, pro_ver_id int default 1, pro_name varchar not null, pro_title varchar,
  pro_desc varchar, pro_max_duration int, pro_action char(1), pro_name_pre varchar, pro_name_pos varchar,
  bus_ent_id int, env_id int, reg_status int default 0, reg_user varchar, reg_date timestamp default now(),
  primary key (pro_id_auto, pro_ver_id));
create table task (tsk_id_auto serial primary key, tsk_name varchar not null, tsk_title varchar, tsk_desc varchar,
  env_id int, reg_status int default 0, reg_user varchar, reg_date timestamp default now());
-- pro_ele_start / pro_ele_end are null for tasks; pro_ele_order is the task index (1-based); a task opens in the
-- pool of the instance's role rol_name (pro_inst_rol), else in pool_id
create table pro_element (pro_ele_id_auto serial primary key, pro_id int, pro_ver_id int, tsk_id int,
  pro_ele_start int, pro_ele_end int, pro_ele_order int, pool_id int, rol_name varchar, env_id int,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
-- the flow: completing element pro_ele_id opens pro_ele_id_next (null: none) of the first row in pro_tra_order whose
-- pro_tra_cond holds: null, or "ATT=value[;ATT=value...]", each stored first value of the instance's entity or
-- process attribute ATT starting with value. The instance ends when no task is left open.
create table pro_transition (pro_ele_id int, pro_ele_id_next int, pro_tra_cond varchar, pro_tra_order int);
create table pro_xpdl_map (env_id int, pro_id int, pro_ver_id int, pro_xpdl_data text,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table pro_ele_form (env_id int, pro_id int, pro_ver_id int, pro_ele_id int, frm_id int,
  pro_ele_frm_step_id int, pro_ele_frm_readonly int, pro_ele_frm_order int, pro_ele_frm_multiply char(1),
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table pro_ele_bus_ent_form (env_id int, pro_id int, pro_ver_id int, pro_ele_id int, bus_ent_id int,
  frm_id int, pro_ele_bus_ent_frm_step_id int, pro_ele_bus_ent_frm_readonly int, pro_ele_bus_ent_frm_order int,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table pro_instance (pro_inst_id_auto serial primary key, pro_id int, pro_ver_id int, env_id int,
  bus_ent_inst_id int, pro_inst_name_pre varchar, pro_inst_name_num numeric, pro_inst_name_pos varchar,
  pro_inst_status char(1) default 'R', pro_inst_comment text, pro_inst_priority int,
  pro_inst_alert_warn int, pro_inst_alert_over int, pro_inst_warn_date timestamp,
  pro_inst_overdue_date timestamp, pro_inst_create_date timestamp default now(), pro_inst_end_date timestamp,
  pro_inst_create_user varchar, pro_inst_father_id int,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table pro_inst_attribute (pro_inst_id int, att_id int, att_index_id int default 1,
  pro_inst_att_str_value text, pro_inst_att_num_value numeric, pro_inst_att_dte_value timestamp, doc_id int,
  env_id int, reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create index pro_inst_attribute_i on pro_inst_attribute (pro_inst_id, att_id);
-- role name -> pool of a process instance (tsk_index 0 = all tasks)
create table pro_inst_rol (env_id int, pro_inst_id int, rol_name varchar, tsk_index int default 0, pool_id int,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table pro_ele_instance (pro_ele_inst_id_auto serial primary key, pro_inst_id int, pro_ele_id int,
  env_id int, pro_ele_inst_status char(1) default 'R', pro_ele_inst_user_acquired varchar, pool_id int,
  pro_ele_inst_date_ready timestamp default now(), pro_ele_inst_date_end timestamp,
  pro_ele_inst_alert_warn int, pro_ele_inst_alert_over int, pro_ele_inst_warn_date timestamp,
  pro_ele_inst_overdue_date timestamp, reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table pro_ele_inst_attribute (pro_ele_inst_id int, att_name varchar, pro_ele_inst_att_str_value text,
  env_id int, reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table pro_comment (env_id int, pro_inst_id int, pro_ele_inst_id int, pro_inst_comment text,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());

-- business classes. bus_cla_executable = Java class name; bus_cla_par_inout 'I', 'O' or 'B';
-- bus_cla_par_bnd_type 'E' (bound to the attribute att_id) or 'V' (fixed value bus_cla_par_bnd_value).
create table bus_class (bus_cla_id_auto serial primary key, bus_cla_name varchar not null, bus_cla_title varchar,
  bus_cla_desc varchar, bus_cla_executable varchar, bus_cla_type varchar, bus_cla_flags varchar default '1',
  env_id int, reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table bus_cla_parameter (bus_cla_par_id_auto serial primary key, bus_cla_id int, bus_cla_par_name varchar,
  bus_cla_par_index int, bus_cla_par_type varchar default 'S', bus_cla_par_inout char(1) default 'I', env_id int,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table bus_cla_par_binding (env_id int, bus_cla_id int, bus_cla_par_id int, bus_cla_par_bnd_id int,
  att_id int, bus_cla_par_bnd_type char(1), bus_cla_par_bnd_value varchar,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
-- evt_id 13 = on complete
create table pro_evt_bus_class (env_id int, pro_id int, pro_ver_id int, evt_id int, bus_cla_id int,
  bus_cla_par_bnd_id int, pro_evt_bus_cla_exe_order int,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table sch_bus_cla_activity (sch_bus_cla_id_auto serial primary key, sch_name varchar, bus_cla_id int,
  last_execution timestamp, env_id int, reg_status int default 0, reg_user varchar, reg_date timestamp default now());
-- knowledge base the web-service classes WS_* call (stand-in host.kb.KnowledgeBase): kb_kind I item, D document, L label
create table kb_element (kb_name varchar, kb_kind char(1), kb_key varchar, kb_data text, reg_date timestamp default now());

-- queries. The SQL the host runs for a query: qry_sql_sentence, then qry_sql_sentence2 (filters),
-- then "order by " qry_sql_sort when the text has no order by. qry_bus_cla_id = its query class.
create table query (qry_id_auto serial primary key, qry_name varchar not null, qry_title varchar,
  qry_free_sql text, qry_sql_sentence text, qry_sql_sentence2 text, qry_sql_sort varchar, qry_bus_cla_id int,
  env_id int, reg_status int default 0, reg_user varchar, reg_date timestamp default now());
-- qry_col_type 'F' filter, 'R' result column
create table qry_column (env_id int, qry_id int, qry_col_id_auto serial, qry_col_name varchar, qry_col_type varchar,
  qry_col_type_filter varchar, qry_col_value varchar, qry_col_data_type varchar, qry_col_db_type varchar,
  qry_col_order int, qry_col_flags varchar(10), qry_col_par_start int, qry_col_par_end int, qry_col_title varchar,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());

-- calendars: cal_weekend holds 7 flags Monday..Sunday ('1' = not a working day);
-- calendar_day: cal_day_type 1 holiday, 2 non-working day
create table calendar (cal_id_auto serial primary key, calendar_name varchar, calendar_desc varchar,
  cal_weekend varchar default '0000011', env_id int, reg_status int default 0, reg_user varchar,
  reg_date timestamp default now());
create table calendar_day (cal_id int, cal_date date, cal_day_type int);

-- notifications
create table notification (env_id int, not_id int, not_message text, not_from varchar, not_event varchar,
  not_date timestamp, pro_inst_id int, pro_ele_inst_id int, sch_bus_cla_id int,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table notification_log (env_id int, not_id int, not_message text, not_from varchar, not_event varchar,
  not_date timestamp, pro_inst_id int, pro_ele_inst_id int, sch_bus_cla_id int, op_id varchar,
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());
create table not_pool (env_id int, not_id int, pool_id int, reg_status int default 0, reg_user varchar,
  reg_date timestamp default now());
create table not_pool_log (env_id int, not_id int, pool_id int, op_id varchar, reg_status int default 0,
  reg_user varchar, reg_date timestamp default now());
create table not_user (env_id int, not_id int, usr_login varchar, not_read char(1) default 'N',
  reg_status int default 0, reg_user varchar, reg_date timestamp default now());

-- sets every sequence of a serial column to the column's maximum (after inserts with explicit ids)
create or replace function host_sync_sequences() returns void language plpgsql as $$
declare r record;
begin
  for r in select c.table_name t, c.column_name col, pg_get_serial_sequence(c.table_name, c.column_name) s
           from information_schema.columns c where c.table_schema = current_schema()
           and pg_get_serial_sequence(c.table_name, c.column_name) is not null loop
    -- ids the host hands out start above those that seed and test rows set explicitly (below 1000000)
    execute format('select setval(%L, greatest(coalesce((select max(%I) from %I), 0) + 1, 1000000), false)', r.s, r.col, r.t);
  end loop;
end $$;
