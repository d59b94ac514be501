#!/usr/bin/env bash
# Runs the app on this machine: starts the stand-in server (stubs/server) on 127.0.0.1, points the app at it
# through its settings and runs it under Robolectric from the manifest's launcher (AppRunner): prints what the
# main screen shows and writes target/main-screen.png.
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-8090}
node stubs/server/server.js "$PORT" > target-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
sleep 1
mvn -B -q -Dstyle.color=never test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false -Dapp.server="http://127.0.0.1:$PORT" | grep -v '^\[' || true
