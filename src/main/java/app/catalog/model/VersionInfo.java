/*
 * Simple XML maps a root's version, version_areacode, version_wl and samplerate child elements to
 * boxed fields, and strict = false makes it ignore any other elements.
 */
package app.catalog.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class VersionInfo {

    @Element(name = "version")
    public Long version;

    @Element(name = "version_areacode")
    public Long versionAreacode;

    @Element(name = "version_wl")
    public Long versionWl;

    @Element(name = "samplerate")
    public Float sampleRate;
}
