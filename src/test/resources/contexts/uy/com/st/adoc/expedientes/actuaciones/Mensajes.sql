-- Messages (MSG_MENSAJE, language 1) that the actuaciones contexts show; a code already there is kept.
insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3, reg_user)
  select 1006, 1001, 'ME', n, t, '1', c, 'admin' from (values (130000, 'VAL_NO_TXT', 'No'), (130001, 'VAL_SI_TXT', 'Sí'),
  (130002, 'MSG_INFO_PASE_FIRMA_USUARIOS_SELECCIONADOS_REPETIDOS', 'Usuarios ya seleccionados:'),
  (130003, 'MSG_ERROR_CONF_ACT_AGREGAR_USUARIO', 'La actuación no es confidencial: no se pueden agregar oficinas ni usuarios.'),
  (130004, 'MSG_MAX_ARCHIVOS_SUPERADO', 'No se pueden adjuntar más de <MAX_ARCHIVOS> archivos a una actuación.'),
  (130005, 'MSG_ARCHIVO_YA_EXISTE', 'El expediente ya tiene un archivo de nombre <ARCHIVO_NAME>.'),
  (130006, 'MSG_ERROR_TILDE_ARCHIVO_1', 'El nombre de archivo'), (130007, 'MSG_ERROR_TILDE_ARCHIVO_2', 'tiene caracteres no permitidos.'),
  (130008, 'MSG_TIPO_ARCHIVOS_NO_PERMITIDO', 'No se permiten archivos de tipo <TIPO_ARCHIVOS_NO_PERMITIRODS>.')) v(n, c, t)
  where not exists (select 1 from bus_ent_instance where bus_ent_inst_name_pre = 'ME' and env_id = 1001 and att_value_3 = c and att_value_2 = '1');
