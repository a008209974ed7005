// Stand-in for PRDownloader's download error: an HTTP error status or a connection failure.
package com.downloader;

public class Error {
    private final String serverErrorMessage;
    private final Exception connectionException;

    Error(String serverErrorMessage, Exception connectionException) {
        this.serverErrorMessage = serverErrorMessage;
        this.connectionException = connectionException;
    }

    /** The server's error status, or null when the server was not reached. */
    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    @Override
    public String toString() {
        return serverErrorMessage != null ? serverErrorMessage : String.valueOf(connectionException);
    }
}
