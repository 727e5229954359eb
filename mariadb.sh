#!/usr/bin/env bash
# Makes sure MariaDB (Debian's package) is installed and running on localhost:3306, with the
# database $1 and the user $2 (password $3) allowed to use it.
set -euo pipefail
db=$1 user=$2 password=$3
if ! command -v mariadbd >/dev/null 2>&1; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
mariadb -e "SELECT 1" >/dev/null 2>&1 || service mariadb start >/dev/null
mariadb -e "CREATE DATABASE IF NOT EXISTS \`$db\`;
CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$password';
GRANT ALL PRIVILEGES ON \`$db\`.* TO '$user'@'localhost';"
