/*
 * Stand-in for the billing SDK's native library (libmegjb.so): empty, as the billing stand-in
 * needs no native code.
 */
