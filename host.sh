#!/usr/bin/env bash
# Starts the stand-in host: builds stand-in and mod when needed, then runs stub.host.Host on the mod's class path.
# Usage: bash host.sh RUN_DIR [--remote] [--player NAME] [COMMANDS_FILE]   (commands from the file, else standard input)
set -euo pipefail
root="$(cd "$(dirname "$0")" && pwd)"
stamp="$root/mod/target/host-built" cp="$root/mod/target/host-classpath"
if [ ! -f "$stamp" ] || [ -n "$(find "$root"/pom.xml "$root"/*/pom.xml "$root/src/main" "$root/stubs/src" -newer "$stamp" -print -quit)" ]; then
  mvn -q -o -f "$root/pom.xml" install -DskipTests >&2 || mvn -q -f "$root/pom.xml" install -DskipTests >&2
  rm -f "$cp"
  touch "$stamp"
fi
if [ ! -f "$cp" ]; then
  args=(-q -f "$root/mod/pom.xml" dependency:build-classpath -DincludeScope=compile "-Dmdep.outputFile=$cp")
  mvn -o "${args[@]}" >&2 || mvn "${args[@]}" >&2
fi
exec java -cp "$root/mod/target/classes:$(cat "$cp")" stub.host.Host "$@"
