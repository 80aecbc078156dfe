#!/bin/sh
# PostgreSQL for the project: installs it from Debian where missing, starts it, (re)creates role apia and the
# databases apia and apia_dw (APIA_DB=<name>: <name> and <name>_dw), and loads the host's schema, the project's schema
# and seed, and the warehouse schema; the outside systems' stand-in databases <name>_sesp and <name>_prodox (stubs/db).
set -e
cd "$(dirname "$0")/.."
DB=${APIA_DB:-apia}
export PGOPTIONS="-c client_min_messages=warning"
if [ -z "$(ls /usr/lib/postgresql 2>/dev/null)" ]; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql postgresql-contrib
fi
V=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_lsclusters -h | grep -q "^$V main " || pg_createcluster "$V" main
pg_ctlcluster "$V" main status >/dev/null 2>&1 || pg_ctlcluster "$V" main start
PORT=$(pg_lsclusters -h | awk -v v="$V" '$1 == v && $2 == "main" {print $3}')
su postgres -c "psql -X -q -p $PORT -v ON_ERROR_STOP=1" <<SQL
drop database if exists $DB with (force);
drop database if exists ${DB}_dw with (force);
drop database if exists ${DB}_sesp with (force);
drop database if exists ${DB}_prodox with (force);
do \$\$ begin if not exists (select from pg_roles where rolname = 'apia') then create role apia login; end if; end \$\$;
alter role apia password 'apia';
create database $DB owner apia encoding 'UTF8' locale 'C.UTF-8' template template0;
create database ${DB}_dw owner apia encoding 'UTF8' locale 'C.UTF-8' template template0;
create database ${DB}_sesp owner apia encoding 'UTF8' locale 'C.UTF-8' template template0;
create database ${DB}_prodox owner apia encoding 'UTF8' locale 'C.UTF-8' template template0;
\c $DB
create extension dblink;
create server prodox foreign data wrapper dblink_fdw options (host 'localhost', port '$PORT', dbname '${DB}_prodox');
create user mapping for apia server prodox options (user 'apia', password 'apia');
grant usage on foreign server prodox to apia;
SQL
load() { PGPASSWORD=apia psql -X -q -h localhost -p "$PORT" -U apia -d "$1" -v ON_ERROR_STOP=1 -f "$2"; }
load $DB stubs/db/host-schema.sql
load $DB src/main/resources/db/schema.sql
[ ! -f src/main/resources/db/seed.sql ] || load $DB src/main/resources/db/seed.sql
PGPASSWORD=apia psql -X -q -h localhost -p "$PORT" -U apia -d $DB -c 'select host_sync_sequences()' >/dev/null
# this year's expediente numbering of the seeded units, made as the host's scheduler makes it (CREAR_SECUENCIADORES_UE_EXPEDIENTES)
JAVA_OPTS="$JAVA_OPTS -Dapia.db.url=jdbc:postgresql://localhost:$PORT/$DB -Dapia.bi.url=jdbc:postgresql://localhost:$PORT/${DB}_dw" bin/run.sh src/main/resources/db/CrearSecuenciadoresUEExpedientes.properties
load ${DB}_dw src/main/resources/db/dw-schema.sql
for S in sesp prodox; do load ${DB}_$S stubs/db/$S.sql; done
echo "PostgreSQL $V on port $PORT: databases $DB and ${DB}_dw loaded"
