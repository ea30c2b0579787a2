package com.aldenor.orpheodroidcontroller.download.process;

/**
 * Every asset must be downloaded before the download is complete.
 */
public class CompleteDownloadProcess extends DownloadProcess {
}
