// Stand-in for install4j's UserCanceledException, which cannot be had here.
package com.install4j.api.context;

public class UserCanceledException extends Exception {
}
