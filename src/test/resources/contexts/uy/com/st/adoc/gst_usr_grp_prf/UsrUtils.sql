-- Process JB_USR_UTILS (form USR_UTILS of the user, group and profile utility), no entity.
insert into process (pro_id_auto, pro_name, pro_name_pre, env_id) select 105070, 'JB_USR_UTILS', 'JBU', 1001 where not exists (select 1 from process where pro_id_auto = 105070);
