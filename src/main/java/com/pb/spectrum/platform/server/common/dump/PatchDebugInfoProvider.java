/*
 * Reports installed patches for debug dumps as a list of names, taken from the .rls files in a
 * patches folder two levels above the working directory.
 */
package com.pb.spectrum.platform.server.common.dump;

import com.pb.spectrum.api.debug.DebugInfoProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * {@link DebugInfoProvider} implementation that reports patches information.
 *
 */
public class PatchDebugInfoProvider implements DebugInfoProvider {

    private static final String PATCHES = "patches";
    private static final String RLS = ".rls";

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return PATCHES;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getInfo(Date now) {
        File patchFolder = new File("../../", PATCHES);
        // File.list returns null when the folder is missing or cannot be read, and that case
        // yields an empty list.
        String[] patchFiles = patchFolder.list((dir, name) -> name.endsWith(RLS));
        if (patchFiles != null) {
            List<String> patchNames = new ArrayList<>();
            for (String name : patchFiles) {
                // Cuts at the first ".rls", so "hotfix1.rls" gives "hotfix1".
                patchNames.add(name.substring(0, name.indexOf(RLS)));
            }
            return patchNames;
        } else {
            return Collections.emptyList();
        }
    }
}
