-- The data warehouse (second database) that the BI loader fills; its SQL is in the SQLBI bundle.
create table actuaciones_realizadas (env_id int, bus_ent_inst_id int, num_exp varchar, act_index int,
  tipo_exp_num int, dependencia varchar, area varchar, of_num_origen int, usr_login_creador varchar,
  fecha_creacion timestamp, anio_creacion int, semestre_creacion varchar, mes_creacion varchar, mes_num_creacion int,
  act_num int, of_num_actuante varchar, usr_login_firmante varchar, fecha_actuacion timestamp, anio_actuacion int,
  semestre_actuacion varchar, mes_actuacion varchar, mes_num_actuacion int, cant_dias int, reg_date timestamp);
create table actuaciones_realizadas_update (env_id int, object_id int, object_name varchar, last_update timestamp,
  reg_date timestamp);
create table cod_oficina (of_num varchar, of_name varchar, reg_date timestamp);
create table cod_tipo_actuacion (env_id int, act_num int, act_name varchar, reg_date timestamp);
create table cod_tipo_expediente (env_id int, tipo_exp_num int, tipo_exp_name varchar, reg_date timestamp);
create table cod_user (usr_login varchar, usr_name varchar);
create table widget (wid_id_auto serial primary key, wid_name varchar, wid_title varchar, wid_src_id int,
  wid_src_type varchar, env_id int, reg_status int default 0, reg_user varchar, reg_date timestamp default now());
