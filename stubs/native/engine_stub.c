/* Empty stand-in for the engine's native libraries: built as libwiskia, libxml2, libwiengine and libwiengine_binding so that System.loadLibrary succeeds. */
