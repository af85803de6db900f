package com.raltetix.rscommon.errorlog

/**
 * The app's error-log upload job; ErrorLogger schedules it under the class name its
 * ConfigProvider gives.
 */
class ErrorLogUploadJob : ELUploadJob()
