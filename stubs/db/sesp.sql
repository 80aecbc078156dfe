-- Stands in for the database of SESP, the older case-file system that consultas.ConsultaSESP searches through connection
-- CONN_SESP: its trámites with their holder, type, current office and state, and the view v_apia_tramites it offers them
-- in. Loaded by bin/db.sh into its own database <db>_sesp. tip_tit_id: 1 person, 2 company, 5 employee, 6 office.
create table tipo_tramite (tt_id int primary key, tt_denom varchar);
create table oficina (of_id varchar primary key, of_nom varchar);
create table estado (est_id varchar primary key, est_desc varchar);
create table titular (tit_id int primary key, tip_tit_id int, tg_id varchar, tit_tipodoc varchar, tit_nrodoc varchar, tit_nroemp varchar,
  tit_codaport varchar, tit_nroobra varchar, tit_nrofunc varchar, tit_nroofi varchar, tit_descripcion varchar);
create table tramite (tram_id varchar primary key, tram_fch_valor date, tram_sintesis varchar, tt_id int references tipo_tramite,
  tit_id int references titular, tram_of_actual varchar references oficina, tram_estado_actual varchar references estado);
create view v_apia_tramites as select t.tram_id, t.tram_fch_valor, t.tram_sintesis, t.tram_of_actual, t.tram_estado_actual, tt.tt_denom, o.of_nom,
  e.est_desc, ti.tip_tit_id, ti.tg_id, ti.tit_tipodoc, ti.tit_nrodoc, ti.tit_nroemp, ti.tit_codaport, ti.tit_nroobra, ti.tit_nrofunc, ti.tit_nroofi,
  ti.tit_descripcion from tramite t join tipo_tramite tt on tt.tt_id = t.tt_id join oficina o on o.of_id = t.tram_of_actual
  join estado e on e.est_id = t.tram_estado_actual join titular ti on ti.tit_id = t.tit_id order by t.tram_id;

insert into tipo_tramite values (1, 'Reclamo de aportes'), (2, 'Licencia por enfermedad');
insert into oficina values ('205', 'Recaudación'), ('101', 'Recursos Humanos');
insert into estado values ('T', 'En trámite'), ('A', 'Archivado');
insert into titular (tit_id, tip_tit_id, tit_tipodoc, tit_nrodoc, tit_nroemp, tit_codaport, tit_nrofunc, tit_descripcion) values
  (1, 2, null, null, '00123', '1', null, 'Metalúrgica del Sur'), (2, 2, null, null, '456', '1', null, 'Transportes del Norte'),
  (3, 1, 'CI', '1234567', null, null, null, 'Ana Pérez'), (4, 5, null, null, null, null, '8123', 'Luis Gómez');
insert into tramite values ('2019/000101', '2019-03-04', 'Aportes de marzo', 1, 1, '205', 'T'),
  ('2019/000102', '2019-04-02', 'Aportes de abril', 1, 1, '205', 'T'), ('2019/000103', '2019-05-06', 'Aportes de mayo', 1, 1, '205', 'A'),
  ('2019/000104', '2019-03-11', 'Aportes de marzo', 1, 2, '205', 'T'), ('2019/000105', '2019-06-10', 'Licencia de junio', 2, 3, '101', 'T');
