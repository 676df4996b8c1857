#version 150

uniform sampler2D DiffuseSampler;
uniform sampler2D AccumSampler;
uniform float Weight;

in vec2 texCoord;

out vec4 fragColor;

void main() {
	fragColor = mix(texture(AccumSampler, texCoord), texture(DiffuseSampler, texCoord), Weight);
}
