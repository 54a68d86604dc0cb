/*
 * Wraps a single FileTokenModel in the FileToken field, nothing else.
 */
package com.jaltetec.didgah.ess.assessment.model;

import com.jaltetec.didgah.common.network.model.FileTokenModel;

public class DranoBexInitialDataModel {

    public FileTokenModel FileToken;
}
