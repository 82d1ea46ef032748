// Stand-in for Google UMP: a consent error.
package com.google.android.ump;

public class FormError {
}
