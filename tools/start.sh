#!/usr/bin/env bash
# The start: the backend stand-in on a data file, and the app run as a phone would, with
# Robolectric as its host (src/test/java/.../PhoneStart.java). Usage: bash tools/start.sh [data.json]
set -euo pipefail
cd "$(dirname "$0")/.."
data=$(realpath "${1:-stubs/backend/sample-data.json}")
# Native graphics (for the screenshot) loads only on Linux x86_64.
graphics=LEGACY
if [ "$(uname -m)" = x86_64 ]; then graphics=NATIVE; fi
mvn -q -B test -Dtest=PhoneStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.data="$data" -Drobolectric.graphicsMode=$graphics
