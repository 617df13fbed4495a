#!/bin/sh
# Stand-in browser for the tests: records the path it is asked to show.
echo "$1" >> browser-calls.txt
