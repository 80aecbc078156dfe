#!/bin/sh
# Builds the project and runs its tests: installs LibreOffice and Graphviz where missing, (re)creates the databases,
# runs Maven.
set -e
cd "$(dirname "$0")/.."
pkgs="libreoffice-writer-nogui libreoffice-calc-nogui libreoffice-draw-nogui graphviz"
dpkg -s $pkgs >/dev/null 2>&1 || { apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q $pkgs; }
bin/db.sh
mvn -B -q test
