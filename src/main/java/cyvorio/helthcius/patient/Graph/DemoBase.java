package cyvorio.helthcius.patient.Graph;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the full-screen chart screens (sets and system-variable graphs). They build their charts
 * in onCreate and send their screen view in onResume; everything they use comes from
 * AppCompatActivity.
 */
public abstract class DemoBase extends AppCompatActivity {
}
