#!/bin/sh
# Builds the project and runs its tests: installs LibreOffice where missing, (re)creates the databases, runs Maven.
set -e
cd "$(dirname "$0")/.."
command -v soffice >/dev/null || { apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q libreoffice-writer-nogui libreoffice-calc-nogui; }
bin/db.sh
mvn -B -q test
