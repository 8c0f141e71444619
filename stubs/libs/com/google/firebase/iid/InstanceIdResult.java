// Stand-in for Firebase Instance ID's result (firebase-iid). Why: the instance-id server is not available here.
// What it does: the id and token that the stand-in FirebaseInstanceId made locally.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getId();

    String getToken();
}
