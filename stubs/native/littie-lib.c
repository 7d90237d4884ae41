/*
 * Stand-in for the native template renderer "littie-lib": an empty library, built by gcc during
 * the build, so that MainActivity's System.loadLibrary("littie-lib") succeeds under the host.
 * Its native methods are answered by the Robolectric shadows in stubs/test.
 */
