package ds.shape.dk.pam.mitid

const val MITID_HANDLING_ACTIVITY_REQUEST_CODE = 1200

/** [String] key for MitID data. */
const val MITID_DATA = "MITID_DATA"
