-- Forms CARATULA, TAB_FORM_INICIO and FRM_OCHO_A of entity EXPEDIENTE.
insert into form (frm_name, frm_title, env_id) select n, t, 1001 from (values ('CARATULA', 'Carátula'), ('TAB_FORM_INICIO', 'Inicio'), ('FRM_OCHO_A', 'Formulario ocho A')) v(n, t)
  where not exists (select 1 from form where frm_name = n and env_id = 1001);
insert into bus_ent_form (env_id, bus_ent_id, frm_id, bus_ent_frm_order) select 1001, 1001, frm_id_auto, 205100 from form f where frm_name in ('CARATULA', 'TAB_FORM_INICIO', 'FRM_OCHO_A')
  and not exists (select 1 from bus_ent_form b where b.bus_ent_id = 1001 and b.frm_id = f.frm_id_auto);
