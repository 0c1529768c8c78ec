package com.torlefen.recite.restful.RestModel;

/**
 * Response of the total study count. No caller reads its data, so only the envelope is kept.
 */
public class TotalStudyJson extends BaseJson {
}
