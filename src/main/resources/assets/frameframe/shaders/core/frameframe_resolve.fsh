#version 150

uniform sampler2D DiffuseSampler;
uniform sampler2D HistorySampler;
uniform sampler2D DepthSampler;
uniform mat4 InverseViewProj;
uniform mat4 PrevViewProj;
uniform vec4 Resolve; // feedback, clampStrength, persistence, nearCutoff

in vec2 texCoord;

out vec4 fragColor;

void main() {
	fragColor = texture(DiffuseSampler, texCoord);
	vec4 position = InverseViewProj * vec4(vec3(texCoord, texture(DepthSampler, texCoord).r) * 2.0 - 1.0, 1.0);
	vec4 previous = PrevViewProj * vec4(position.xyz / position.w, 1.0);
	vec2 uv = previous.xy / previous.w * 0.5 + 0.5;
	if (length(position.xyz / position.w) < Resolve.w || uv != clamp(uv, 0.0, 1.0))
		return;
	vec3 low = fragColor.rgb;
	vec3 high = low;
	for (int i = 0; i < 9; i++) {
		vec3 near = texelFetch(DiffuseSampler, ivec2(gl_FragCoord.xy) + ivec2(i % 3 - 1, i / 3 - 1), 0).rgb;
		low = min(low, near);
		high = max(high, near);
	}
	vec3 history = texture(HistorySampler, uv).rgb;
	vec3 trail = history * Resolve.z;
	fragColor.rgb = mix(fragColor.rgb, mix(history, clamp(history, low, high), Resolve.y), Resolve.x);
	if (dot(trail, vec3(0.2126, 0.7152, 0.0722)) > dot(fragColor.rgb, vec3(0.2126, 0.7152, 0.0722)))
		fragColor.rgb = trail;
}
