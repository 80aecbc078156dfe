#!/bin/sh
# Starts a job as the host would: bin/run.sh <context.properties> runs it through host.Runner;
# bin/run.sh <main class> [args] starts a class with a main (host.Web, host.servers.Servers, the project's mains).
# The databases must be loaded first (bin/db.sh); JAVA_OPTS adds settings (-Dapia.db.url=...).
set -e
cd "$(dirname "$0")/.."
mvn -q -B -Dstyle.color=never compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt >&2
case "$1" in *.properties) set -- host.Runner "$@";; esac
exec java --add-exports java.base/sun.security.pkcs=ALL-UNNAMED --add-exports java.base/sun.security.x509=ALL-UNNAMED \
  -Djava.awt.headless=true $JAVA_OPTS -cp "target/classes:$(cat target/cp.txt)" "$@"
