// Stand-in for the ads consent SDK (com.google.android.ump), a consent service that is not rebuilt
// here: an error of a consent request or form; this stand-in raises none.
package com.google.android.ump;

public class FormError {
}
