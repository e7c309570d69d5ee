/*
 * A ValueHolder specialized to File that passes the given file straight to the parent constructor.
 */
package app.io;

import java.io.File;

import value.ValueHolder;

public class FileHolder
extends ValueHolder<File>
{
    public FileHolder(File file)
    {
        super(file);
    }
}
