-- The signed caratula of expediente 2024/130060 (the signature of signatures needs an earlier one).
insert into firmas (clave_publica, firma, nro_doc, nomb_archivo, usuario, fecha, pkcs7, env_name, version_caratula)
  select 'clave', 'firma', '2024/130060', 'Caratula-2024/130060.pdf', 'admin', now(), 'UEtDUzc=', 'FORMAS_DOCUMENTALES', 0
  where not exists (select 1 from firmas where nro_doc = '2024/130060');
